/*
 * Shows people and groups as checkbox rows for choosing who receives a notice. Ticks are tracked
 * in two ways: by row position in itemStatus in regular mode, and by bean in seachSelectedList in
 * search mode. Ticking a box, or clicking a person row, only reports the bean to
 * NotifyChooseActivity through addItem or removeItem. Tick state is brought back in line when the
 * activity calls refreshUI with its full selected list. refreshUI then pushes the selected
 * headcount and the select-all state back to the activity. Data must be set before refreshUI,
 * because it reads itemStatus for each current row.
 */
package com.evnevo.edu.ui.schoolmessage.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyChooseActivity;
import com.evnevo.edu.ui.schoolmessage.notify.holder.NotifyChooseHolder;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;

import java.util.List;

public class NotifyChooseAdapter extends RecyclerView.Adapter<NotifyChooseHolder>
implements NotifyChooseHolder.OnItemClickListener{
    private List<NotifyHelpBean> datas;
    private NotifyChooseActivity activity;
    private List<NotifyHelpBean> seachSelectedList;
    private List<Boolean> itemStatus; //记录最后一页的选中状态
    private boolean isSearchMode; //true 搜索模式 false 常规模式
    private int selectCountSum; //当前页面可选择的总人数

    public NotifyChooseAdapter(NotifyChooseActivity activity) {
        this.activity = activity;
        this.datas = Lists.newArrayList();
        itemStatus = Lists.newArrayList();
        seachSelectedList = Lists.newArrayList();
    }

    public List<NotifyHelpBean> getDatas() {
        return datas;
    }

    /**
     * 设置新数据（搜索模式）
     */
    public void setDatasSearchMode(List<NotifyHelpBean> datas, boolean changeStatu) {
        // Search mode is switched on before binding, so rows read their ticks from
        // seachSelectedList. itemStatus still starts at the caller's changeStatu value, and
        // getSelectedCount and isAllSelected read it.
        isSearchMode = true;
        this.datas.clear();
        this.datas.addAll(datas);
        initItemStatus(changeStatu);
        initSelectCountSum();
        notifyDataSetChanged();
        activity.notifyDataSetChanged();
    }


    /**
     * 设置新数据 常规模式
     */
    public void setDatas(List<NotifyHelpBean> datas,boolean changeStatu) {
        isSearchMode = false;
        this.datas.clear();
        this.datas.addAll(datas);
        // Every row starts unticked here; refreshUI later ticks the rows whose beans are in the
        // activity's selected list.
        initItemStatus(false);
        initSelectCountSum();
        notifyDataSetChanged();
        activity.notifyDataSetChanged();
    }

    /**
     * 初始化可选择的人员 （部门和人员）
     */
    public void initSelectCountSum(){
        // Counts the people this page can offer. A group (typeFlag 0) adds its userCount, a person
        // (typeFlag 1) adds one, and any other flag adds nothing. For example, a group of 3 plus
        // one person gives 4. The total is reset first because it is recomputed on every data
        // change.
        selectCountSum = 0;
        for (NotifyHelpBean helpBean : datas){
            if (helpBean.getTypeFlag() == 0){
                selectCountSum += helpBean.getUserCount();
            }else if (helpBean.getTypeFlag() == 1){
                selectCountSum += 1;
            }
        }
    }

    @Override
    public NotifyChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotifyChooseHolder(LayoutInflater.from(activity).inflate(R.layout.choose_peop_detail_item, parent, false),this);
    }

    @Override
    public void onBindViewHolder(final NotifyChooseHolder holder, final int position) {
        final NotifyHelpBean helpBean = datas.get(position);
        /**
         * 1.人员名
         * 2.分组名（元素个数）
         */
        if (helpBean.isDepUser()){
            // Person rows under a department show the plain name; every other row shows the group
            // name with its headcount, such as "name(12)".
            holder.name.setText(helpBean.getEmpName());
        }else{
            holder.name.setText(helpBean.getGroupName() + "(" + helpBean.getUserCount() + ")");
        }
        /**
         * 判断是否为人员还是部门
         */
        if (TextUtils.isEmpty(helpBean.getGroupType())) {//人员
            // Rows with an empty group type are people and get a 40dp avatar thumbnail; group rows
            // hide the avatar area.
            holder.layoutProfile.setVisibility(View.VISIBLE);
            //初始化头像
            String imgUrl = MStringUtils.createThumbOSSUrl(helpBean.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp40), activity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(activity, imgUrl, helpBean.getEmpName(), holder.imgProfile, holder.imgProfileText);
        } else {//部门
            holder.layoutProfile.setVisibility(View.GONE);
        }
        /**
         * 判断是否搜索模式
         */
        if (isSearchMode){ //搜索模式
            // In search mode the tick comes from bean membership rather than position, because
            // setDatasSearchMode replaces the rows on each search.
            holder.checkBox.setChecked(seachSelectedList.contains(helpBean) ? true : false);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!seachSelectedList.contains(helpBean)) {//当前条目，是否被选中
                        // A group with no users (typeFlag 0, userCount 0) cannot be chosen. Its
                        // box is unticked again and nothing is reported to the activity.
                        if (helpBean.getTypeFlag() == 0 && helpBean.getUserCount() == 0){
                            JToastUtils.show("该部门暂无人员，无法选择");
                            itemStatus.set(position,false);
                            holder.checkBox.setChecked(false);
                        }else{
                            // The bean is recorded locally as well as in the activity, so a rebind
                            // keeps the tick even before refreshUI runs.
                            seachSelectedList.add(helpBean);
                            activity.addItem(helpBean);
                        }
                    } else {
                        seachSelectedList.remove(helpBean);
                        activity.removeItem(helpBean);
                    }
                }
            });
        }else{
            /**
             * 若当前选中的是部门，但是部门下面没有人员，则不允许选中
             */
            if (helpBean.getTypeFlag() == 0 && helpBean.getUserCount() == 0){
                // Empty groups are forced to false before binding, so they stay unticked even when
                // the data was set with changeStatu true.
                itemStatus.set(position, false);
            }
            /**
             * 常规模式
             */
            holder.checkBox.setChecked(itemStatus.get(position));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener never changes itemStatus itself; the tick follows only when
                    // refreshUI receives the activity's updated list.
                    boolean status = itemStatus.get(position);
                    if (!status) {//当前条目，是否被选中
                        if (helpBean.getTypeFlag() == 0 && helpBean.getUserCount() == 0){
                            JToastUtils.show("该部门暂无人员，无法选择");
                            itemStatus.set(position,false);
                            holder.checkBox.setChecked(false);
                        }else{
                            activity.addItem(helpBean);
                        }
                    } else {
                        activity.removeItem(helpBean);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        NotifyHelpBean useBean = datas.get(position);
        // newStatu is the state this click would produce. Person rows add or remove themselves
        // directly. Group rows open the next page and pass their current tick instead.
        boolean newStatu = !itemStatus.get(position);
        if (useBean.isDepUser()){ //部门下面的人员
            if (newStatu){
                activity.addItem(useBean);
            }else{
                activity.removeItem(useBean);
            }
        }else{
            // A group with no users cannot be opened and shows a toast instead.
            if (useBean.getUserCount() == 0){
                JToastUtils.show("暂无人员，无法查看");
                return;
            }
            activity.gotoNextActivity(useBean,itemStatus.get(position));
        }
    }

    //初始化选择的状态
    private void initItemStatus(boolean changeStatu) {
        // Cleared and refilled so itemStatus holds exactly one entry per row, which every position
        // lookup in this adapter relies on.
        itemStatus.clear();
        for (int i = 0; i < datas.size(); i++) {
            itemStatus.add(changeStatu);
        }
    }

    /**
     * 改变选中状态 搜索模式+常规模式
     */
    public void refreshUI(List<NotifyHelpBean> allSelectedList) {
        // Syncs each row with the activity's full selection. Search mode adds or drops the bean in
        // seachSelectedList and redraws the whole list. Regular mode uses XOR, so only rows whose
        // tick differs are set and redrawn; for example, old false with the bean selected becomes
        // true.
        for (int i = 0; i < datas.size(); i++) {
            boolean containHelpBean = allSelectedList.contains(datas.get(i));
            if (isSearchMode){
                if (containHelpBean && !seachSelectedList.contains(datas.get(i))){
                    seachSelectedList.add(datas.get(i));
                    notifyDataSetChanged();
                } else if (!containHelpBean && seachSelectedList.remove(datas.get(i))) {
                    notifyDataSetChanged();
                }
            }else{
                boolean oldStatu = itemStatus.get(i);
                if (oldStatu ^ containHelpBean) {
                    itemStatus.set(i, containHelpBean);
                    notifyItemChanged(i);
                }
            }

        }
        /**
         * 设置右上角已选人数
         */
        activity.setSelectedCountTV(getSelectedCount(),selectCountSum);
        /**
         * 设置全选，取消全选
         */
        activity.setSelectTV(isAllSelected());
    }

    /**
     * 返回已选人员的个数
     */
    private int getSelectedCount() {
        // Sums the same weights as initSelectCountSum, but over ticked rows only, and always reads
        // itemStatus whatever the mode. For example, a ticked group of 5 plus a ticked person
        // gives 6.
        int selectedCount = 0;
        for (int i = 0; i < itemStatus.size(); i++) {
            if (itemStatus.get(i)) {//当前item被选中
                NotifyHelpBean helpBean = datas.get(i);
                if (helpBean.getTypeFlag() == 0){
                    selectedCount += helpBean.getUserCount();
                }else if (helpBean.getTypeFlag() == 1){
                    selectedCount += 1;
                }
            }
        }
        return selectedCount;
    }


    //判断是否全选了
    public boolean isAllSelected() {
        //无数据
        if (datas.size() <= 0 ) {
            return false;
        }
        /**
         * 所有item被选择，或者未选的部门人员为0
         */
        for (int i = 0; i < itemStatus.size(); i++) {
            // An unticked row breaks select-all unless it is an empty group, which can never be
            // ticked. So a ticked group of 5 beside an unticked empty group still counts as all
            // selected.
            if (!itemStatus.get(i)){
                if (datas.get(i).getTypeFlag() == 0 && datas.get(i).getUserCount() == 0){
                    continue;
                }
                return false;
            }
        }
        return true;
    }

}
