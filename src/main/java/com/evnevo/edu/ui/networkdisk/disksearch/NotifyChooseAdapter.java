package com.evnevo.edu.ui.networkdisk.disksearch;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.holder.NotifyChooseHolder;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;

import java.util.List;

/**
 * 网盘可见成员选择列表：一级的分组和人员。
 * Each row's checked state is kept by index in itemStatus, parallel to datas. A tick only asks the
 * activity to add or remove the item; the state follows through refreshUI.
 */
public class NotifyChooseAdapter extends RecyclerView.Adapter<NotifyChooseHolder>
        implements NotifyChooseHolder.OnItemClickListener {
    private NotifyChooseActivity activity;
    private List<NotifyHelpBean> datas;
    private List<Boolean> itemStatus; //各行的选中状态
    private int selectCountSum; //当前页面可选择的总人数

    public NotifyChooseAdapter(NotifyChooseActivity activity) {
        this.activity = activity;
        datas = Lists.newArrayList();
        itemStatus = Lists.newArrayList();
    }

    /**
     * 设置新数据。datas is copied first, then itemStatus is rebuilt to the same size, so positions
     * line up; totals are recomputed before the adapter and the activity redraw.
     */
    public void setDatas(List<NotifyHelpBean> datas, boolean selectAll) {
        this.datas.clear();
        this.datas.addAll(datas);
        initItemStatus(selectAll);
        initSelectCountSum();
        notifyDataSetChanged();
        activity.notifyDataSetChanged();
    }

    /**
     * 可选择的人数：a group (typeFlag 0) adds its userCount, a person (typeFlag 1) adds 1.
     */
    private void initSelectCountSum() {
        selectCountSum = 0;
        for (NotifyHelpBean helpBean : datas) {
            if (helpBean.getTypeFlag() == 0) {
                selectCountSum += helpBean.getUserCount();
            } else if (helpBean.getTypeFlag() == 1) {
                selectCountSum += 1;
            }
        }
    }

    @Override
    public NotifyChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotifyChooseHolder(LayoutInflater.from(activity).inflate(R.layout.choose_peop_detail_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final NotifyChooseHolder holder, final int position) {
        final NotifyHelpBean helpBean = datas.get(position);
        //人员名，或 分组名（人数）
        if (helpBean.isDepUser()) {
            holder.name.setText(helpBean.getEmpName());
        } else {
            holder.name.setText(helpBean.getGroupName() + "(" + helpBean.getUserCount() + ")");
        }
        if (TextUtils.isEmpty(helpBean.getGroupType())) {//人员
            holder.layoutProfile.setVisibility(View.VISIBLE);
            String imgUrl = MStringUtils.createThumbOSSUrl(helpBean.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp40), activity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(activity, imgUrl, helpBean.getEmpName(), holder.imgProfile, holder.imgProfileText);
        } else {//部门
            holder.layoutProfile.setVisibility(View.GONE);
        }
        //部门下没有人员时不允许选中
        if (helpBean.getTypeFlag() == 0 && helpBean.getUserCount() == 0) {
            itemStatus.set(position, false);
        }
        holder.checkBox.setChecked(itemStatus.get(position));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = itemStatus.get(position);
                if (!status) {
                    if (helpBean.getTypeFlag() == 0 && helpBean.getUserCount() == 0) {
                        JToastUtils.show("该部门暂无人员，无法选择");
                        itemStatus.set(position, false);
                        holder.checkBox.setChecked(false);
                    } else {
                        activity.addItem(helpBean);
                    }
                } else {
                    activity.removeItem(helpBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A person row toggles; a group row opens the next level with its current state.
     */
    @Override
    public void onItemClick(View view, int position) {
        NotifyHelpBean useBean = datas.get(position);
        boolean newStatu = !itemStatus.get(position);
        if (useBean.isDepUser()) {
            if (newStatu) {
                activity.addItem(useBean);
            } else {
                activity.removeItem(useBean);
            }
        } else {
            if (useBean.getUserCount() == 0) {
                JToastUtils.show("暂无人员，无法查看");
                return;
            }
            activity.gotoNextActivity(useBean, itemStatus.get(position));
        }
    }

    private void initItemStatus(boolean selectAll) {
        itemStatus.clear();
        for (int i = 0; i < datas.size(); i++) {
            itemStatus.add(selectAll);
        }
    }

    /**
     * 按已选列表改变各行的选中状态（contains uses NotifyHelpBean.equals）, then the count and the
     * select-all label.
     */
    public void refreshUI(List<NotifyHelpBean> selectedList) {
        for (int i = 0; i < datas.size(); i++) {
            boolean contain = selectedList.contains(datas.get(i));
            if (itemStatus.get(i) ^ contain) {
                itemStatus.set(i, contain);
                notifyItemChanged(i);
            }
        }
        activity.setSelectedCountTV(getSelectedCount(), selectCountSum);
        activity.setSelectTV(isAllSelected());
    }

    /**
     * 已选人数, weighted as in initSelectCountSum.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < itemStatus.size(); i++) {
            if (itemStatus.get(i)) {
                NotifyHelpBean helpBean = datas.get(i);
                if (helpBean.getTypeFlag() == 0) {
                    selectedCount += helpBean.getUserCount();
                } else if (helpBean.getTypeFlag() == 1) {
                    selectedCount += 1;
                }
            }
        }
        return selectedCount;
    }

    /**
     * 是否全选：an empty list is not; unchecked groups without members are skipped.
     */
    public boolean isAllSelected() {
        if (datas.size() <= 0) {
            return false;
        }
        for (int i = 0; i < itemStatus.size(); i++) {
            if (!itemStatus.get(i)) {
                if (datas.get(i).getTypeFlag() == 0 && datas.get(i).getUserCount() == 0) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }
}
