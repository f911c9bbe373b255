/*
 * Lists classes, departments, groups and people as checkbox rows under sticky section headers, for
 * building a notice's recipient list. getHeaderId returns a row's section id and also files the
 * row into sparseArray under that id. For that reason, each position is run through it whenever
 * data is set, and each header's count is the size of its bucket. Ticks are held per position in
 * checkecStatuLists in regular mode and per bean in seachSelectedList in search mode. Checkbox
 * ticks and row clicks go to NotifyGroupActivity, and refreshUI realigns the adapter with the
 * activity's selected list.
 */
package com.evnevo.edu.ui.schoolmessage.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.MFragmentChoosePeopleViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.evnevo.edu.ui.schoolmessage.notify.holder.ChooseHeaderHolder;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyGroupAdapter extends RecyclerView.Adapter<MFragmentChoosePeopleViewHolder>
    implements StickyRecyclerHeadersAdapter<ChooseHeaderHolder>, MFragmentChoosePeopleViewHolder.ItemClickListener {
    private List<Boolean> checkecStatuLists = Lists.newArrayList(); // 记录item的选中状态
    private SparseArray<List<NotifyHelpBean>> sparseArray = new SparseArray<>();//sticky数据
    private NotifyGroupActivity activity;
    private int type;
    private boolean isSearchMode;
    private List<NotifyHelpBean> datas;
    /**
     * Holds the beans ticked so far. Search mode reads ticks from it, and regular-mode ticks are
     * added here too, so setNewDatas can restore them.
     */
    private List<NotifyHelpBean> seachSelectedList;
    /**
     * When non-empty, only group rows whose classBaseID matches stay enabled and clickable.
     */
    private String classBaseID;
    //班级个数,部门个数，公共分组个数，自定义分组个数
    private int clsCount, depCount, disCount, cusCount;

    public NotifyGroupAdapter(NotifyGroupActivity activity, List<NotifyHelpBean> datas,
                              int clsCount, int depCount, int disCount, int cusCount , int type) {
        this.clsCount = clsCount;
        this. depCount = depCount;
        this.disCount = disCount;
        this.cusCount = cusCount;
        this.activity = activity;
        // The constructor copies the incoming list, while both setNewDatas methods keep the
        // caller's non-empty list itself.
        this.datas = Lists.newArrayList(datas);
        this.type = type;
        // Fills the header buckets before any header is bound.
        for (int i = 0; i < this.datas.size(); i++) {
            getHeaderId(i);
        }
        seachSelectedList = Lists.newArrayList();
        initCheckedStatu(false);
    }

    /**
     * 设置新数据（搜索模式）
     */
    public void setNewDatasSearchMode(List<NotifyHelpBean> datas) {
        isSearchMode = true;
        if (datas != null && datas.size() > 0) {
            this.datas = datas;
        } else {
            this.datas = Lists.newArrayList();
        }
        // Buckets are cleared before refilling; otherwise rows from the previous data would stay
        // in them and inflate the header counts.
        sparseArray.clear();
        for (int i = 0; i < this.datas.size(); i++) {
            getHeaderId(i);
        }
        notifyDataSetChanged();
        activity.notifyDataSetChanged();

    }

    /**
     * 设置新数据（常规模式）
     */
    public void setNewDatas(List<NotifyHelpBean> datas ) {
        isSearchMode = false;
        if (datas != null && datas.size() > 0) {
            this.datas = datas;
        } else {
            this.datas = Lists.newArrayList();
        }
        sparseArray.clear();
        initCheckedStatu(false);
        for (int i = 0; i < this.datas.size(); i++) {
            getHeaderId(i);
            // Regular-mode ticks are rebuilt from seachSelectedList, so beans ticked in either
            // mode are still ticked after switching back.
            checkecStatuLists.set(i, seachSelectedList.contains(this.datas.get(i)));
        }
        notifyDataSetChanged();
        activity.notifyDataSetChanged();
    }

    /**
     * 当classBaseID等于分组数据中的classBaseID才能选中
     */
    public void setClassBaseID(String classBaseID) {
        // Rebinds only when the id actually changes, since the id decides which group rows are
        // enabled.
        if (!TextUtils.equals(this.classBaseID, classBaseID)) {
            this.classBaseID = classBaseID;
            notifyDataSetChanged();
        }
    }

    //初始化选择的状态
    void initCheckedStatu(boolean statu) {
        // Creates one entry per row at the given state. It must be rerun whenever datas changes
        // size, because binds and clicks index this list by position.
        checkecStatuLists.clear();
        for (int i = 0; i < datas.size(); i++) {
            checkecStatuLists.add(i, statu);
        }
    }

    @Override
    public MFragmentChoosePeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MFragmentChoosePeopleViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_choose_notifi_pop_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final MFragmentChoosePeopleViewHolder holder, final int position) {
        final NotifyHelpBean helpBean = datas.get(position);
        /**
         * 判断是否为人员还是分类
         */
        if (helpBean.getTypeFlag() == 1 || helpBean.getTypeFlag() == 3){ //人员
            // Flags 1 and 3 are shown as people by name; any other flag is shown as a category
            // with its group name.
            holder.name.setText(helpBean.getEmpName().trim());
            holder.name.setEnabled(true);
            if (TextUtils.isEmpty(helpBean.getGroupType())) {
                holder.layoutProfile.setVisibility(View.VISIBLE);
                //初始化头像
                String imgUrl = MStringUtils.createThumbOSSUrl(helpBean.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp40), activity.getResources().getDimensionPixelSize(R.dimen.dp40));
                RedPointUtils.setPortrait(activity, imgUrl, helpBean.getEmpName(), holder.imgProfileIv, holder.imgProfileTv);
            }else{//分类
                holder.layoutProfile.setVisibility(View.GONE);
            }
        }else {//分类
            holder.layoutProfile.setVisibility(View.GONE);
            // "School" rows show no headcount and no checkbox, and a row click opens them without
            // checking for users.
            if (TextUtils.equals("School",helpBean.getGroupType())){//紧凑型
                holder.name.setText(helpBean.getGroupName().trim());
            }else{
                holder.name.setText(helpBean.getGroupName().trim() + "(" + helpBean.getUserCount() + ")");
            }
            //添加敏感判断
            if (!TextUtils.isEmpty(classBaseID) && !classBaseID.equals(helpBean.getClassBaseID())) { //不允许点击
                // A category from another class id is shown disabled. onItemClick applies the same
                // id test, and the regular-mode checkbox checks the enabled state.
                holder.name.setEnabled(false);
            }else{
                holder.name.setEnabled(true); //允许点击
            }

            if ("Cls".equals(helpBean.getGroupType())) {
                // Each known group type gets a label with its count from the constructor; any
                // other type falls back to the bean's type name.
                holder.groupName.setText("班级" + "(" + clsCount + ")");
            } else if ("Dep".equals(helpBean.getGroupType())) {
                holder.groupName.setText("部门" + "(" + depCount + ")");
            } else if ("Cus".equals(helpBean.getGroupType())) {
                holder.groupName.setText("自定义分组" + "(" + cusCount + ")");
            } else if ("Dis".equals(helpBean.getGroupType())) {
                holder.groupName.setText("公共分组" + "(" + disCount + ")");
            } else {
                holder.groupName.setText(helpBean.getTypeName());
            }
        }

        holder.titleBar.setVisibility(View.GONE);
        holder.checkBox.setVisibility(TextUtils.equals("School",helpBean.getGroupType()) ? View.GONE : View.VISIBLE);

        if (isSearchMode){ //搜索模式
            holder.checkBox.setChecked(seachSelectedList.contains(helpBean) ? true : false);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotifyHelpBean bean = datas.get(position);
                    // Unlike regular mode, this listener does not add to seachSelectedList itself.
                    // refreshUI adds the bean once it appears in the list passed in.
                    if (!seachSelectedList.contains(helpBean)) {//当前是没有选状态
                        // An empty group (typeFlag 0, no users) cannot be chosen; its box is
                        // unticked again and nothing reaches the activity.
                        if (helpBean.getTypeFlag() == 0 && bean.getUserCount() == 0){
                            JToastUtils.show("此部门暂无人员，无法选择");
                            seachSelectedList.remove(bean);
                            holder.checkBox.setChecked(false);
                        }else {
                            activity.addSelectItem(datas.get(position));
                        }
                    } else {
                        activity.removeItem(datas.get(position));
                    }
                }
            });
        } else{
            /**
             * 常规模式
             */
            holder.checkBox.setChecked(checkecStatuLists.get(position));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotifyHelpBean bean = datas.get(position);
                    // The decision uses the stored tick for this position rather than the box's
                    // current state.
                    if (!checkecStatuLists.get(position)) {//当前条目，是否被选中
                        if (helpBean.getTypeFlag() == 0 && bean.getUserCount() == 0){
                            JToastUtils.show("此部门暂无人员，无法选择");
                            checkecStatuLists.set(position,false);
                            holder.checkBox.setChecked(false);
                        }else if (!holder.name.isEnabled()){
                            // A group shown disabled (another classBaseID, as in onItemClick) is
                            // not added and its box is unticked again.
                            holder.checkBox.setChecked(false);
                        }else{
                            // The bean is also added to seachSelectedList so setNewDatas can
                            // restore the tick; checkecStatuLists itself is set later by
                            // refreshUI.
                            seachSelectedList.add(datas.get(position));
                            activity.addSelectItem(datas.get(position));
                        }
                    } else {
                        activity.removeItem(datas.get(position));
                        seachSelectedList.remove(datas.get(position));
                    }
                }
            });
        }

    }

    @Override
    public long getHeaderId(int position) {
        // Every person row (flag 1) shares header 1. Any flag other than 0 or 1 gets -1 and is
        // filed in no bucket.
        if (datas.get(position).getTypeFlag() == 1) { //人员(特殊标志位）
            List<NotifyHelpBean> voList = sparseArray.get(1);
            if (voList == null) {
                voList = new ArrayList<>();
            }
            if (voList.contains(datas.get(position)) == false) {
                voList.add(datas.get(position));
            }
            sparseArray.append(1, voList);
            return 1;
        } else if (datas.get(position).getTypeFlag() == 0) { //分组
            // A group row's id is computed from its group type's characters: each character c at
            // index i adds c*i/len (integer division) plus c. For example, "Cls" gives 67 +
            // (36+108) + (76+115) = 402. Rows with the same group type therefore share one header.
            // The group type is dereferenced here, so group rows need a non-null one.
            long code = 0;
            for (int i = 0; i < datas.get(position).getGroupType().length(); i++) {
                char oldChar = datas.get(position).getGroupType().charAt(i);
                code += (oldChar * i / datas.get(position).getGroupType().length() + oldChar);
            }
            List<NotifyHelpBean> voList = sparseArray.get((int) code);
            if (voList == null) {
                voList = new ArrayList<>();
            }
            // The contains check stops a bean from being filed twice, since the header binder
            // calls getHeaderId again for the same positions.
            if (voList.contains(datas.get(position)) == false) {
                voList.add(datas.get(position));
            }
            sparseArray.append((int) code, voList);
            return code;
        }
        return -1;
    }

    @Override
    public ChooseHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new ChooseHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.layout_choose_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ChooseHeaderHolder holder, int position) {
        // The header text is the bean's type name plus the size of its bucket; for example, three
        // "Dep" rows make the header read the type name followed by (3).
        NotifyHelpBean bean = datas.get(position);
        // The header count is the size of the bucket filled by getHeaderId.
        holder.tvGroupName.setText(bean.getTypeName() + " (" + sparseArray.get((int) getHeaderId(position)).size() + ")");
        /**
         * 隐藏全选按钮
         */
        holder.btnAll.setVisibility(View.GONE);
        holder.tvNumSum.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Row clicks do nothing for another class's group or for people. A "School" group opens
        // directly. Any other group opens only when it has users, passing its current tick from
        // whichever store the mode uses.
        final NotifyHelpBean bean = datas.get(position);
        /**
         * 如果当前classBaseID和点击项目的classBaseID不同 则不允许点击
         */
        if (!TextUtils.isEmpty(classBaseID) && !classBaseID.equals(bean.getClassBaseID())) return;

        /**
         * 仅当前项目为群组时处理
         */
        if (bean.getTypeFlag() == 0){
            /**
             * 紧凑型直接跳转下一页
             */
            if (TextUtils.equals("School",bean.getGroupType())){
                activity.gotoNextActivity(bean);
            }else {
                if (bean.getUserCount() == 0){
                    JToastUtils.show("暂无人员，无法查看");
                }else{
                    activity.gotoNextActivity(bean, isSearchMode ? seachSelectedList.contains(bean) : checkecStatuLists.get(position));
                }
            }

        }
    }

    /**
     * 更新UI（已选择部门/分类）
     */
    public void refreshUI(List<NotifyHelpBean> allSelectedList) {
        // Search mode aligns seachSelectedList with allSelectedList and redraws the whole list on
        // every row. Regular mode changes a tick only when XOR shows it differs from the
        // selection, but still redraws every row.
        for (int i = 0; i < datas.size(); i++) {
            NotifyHelpBean bean = datas.get(i);
            boolean contain = allSelectedList.contains(bean);
            if (isSearchMode) { //搜索模式
                if (contain){
                    if (!seachSelectedList.contains(bean)) {
                        seachSelectedList.add(bean);
                    }
                } else {
                    seachSelectedList.remove(bean);
                }
                notifyDataSetChanged();
            }else{
                boolean oldStatu = checkecStatuLists.get(i);
                if (oldStatu ^ contain) {
                    checkecStatuLists.set(i, allSelectedList.contains(bean));
                }
                notifyItemChanged(i);
            }
        }
    }

}
