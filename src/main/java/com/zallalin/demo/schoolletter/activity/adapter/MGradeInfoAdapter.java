/*
 * Drives a grade picker shown in a fragment. setGradeData always puts two fixed rows first, all
 * teachers at index 0 and all students at index 1, with the given grades after them. stateLists
 * holds one checked flag per row by position, and selectedGradeList collects the chosen beans for
 * the caller. Clicking the all-students row ticks or unticks every grade row. On each bind, that
 * row's flag is recomputed from whether all grade rows are ticked. Bind and click code set flags
 * by index, so stateLists must first be sized by setGradeData or initStateList.
 */
package com.zallalin.demo.schoolletter.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.GradeInfoHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GradeInfoBean;

import java.util.List;

public class MGradeInfoAdapter extends RecyclerView.Adapter<GradeInfoHolder>{

    /**
     * After setGradeData, indices 0 and 1 are the two fixed rows and grades start at index 2.
     */
    List<GradeInfoBean.DataBean> gradeList;
    Fragment fragment;
    /**
     * Same length as gradeList; entries are only ever set by index, never added, outside
     * initStateList.
     */
    List<Boolean> stateLists; //存放选中状态
    List<GradeInfoBean.DataBean> selectedGradeList; //如果状态改变，则把对应的信息存入该临时列表中，等待传入回调页面

    public MGradeInfoAdapter(Fragment fragment) {
        this.fragment = fragment;
        gradeList = Lists.newArrayList();
        selectedGradeList = Lists.newArrayList();
        stateLists = Lists.newArrayList();
    }

    @Override
    public GradeInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradeInfoHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_grade_info,parent,false));
    }

    @Override
    public void onBindViewHolder(final GradeInfoHolder holder, final int position) {
        final GradeInfoBean.DataBean clickItem = gradeList.get(position);

        // With grade rows present, the all-students flag follows the grade rows on every bind.
        // With only the two fixed rows, it stays as clicked.
        if (getItemCount() > 2){
            if (isAllStuSelected()){
                stateLists.set(1,true);
            }else {
                stateLists.set(1,false);
            }
        }

        if (stateLists.get(position)){
            holder.stateIcon.setVisibility(View.VISIBLE);
        }else {
            holder.stateIcon.setVisibility(View.GONE);
        }

        holder.checkedTextView.setChecked( stateLists.get(position));
        holder.checkedTextView.setText(clickItem.getGradeName());
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the view's checked state, which was set from stateLists
                // on bind.
                boolean newState = !holder.checkedTextView.isChecked();
                if (newState){
                    // 如果是第二项“全校学生”，把该项后面的item全部选中
                    if (position == 1 && TextUtils.equals("全校学生",clickItem.getGradeName())){
                        // Example: 5 rows, clicking row 1 ticks rows 2, 3 and 4 and adds their
                        // beans. The contains check stops duplicates.
                        for (int i=(position + 1); i < stateLists.size();i++){
                            stateLists.set(i,true);
                            if (!selectedGradeList.contains(gradeList.get(i))){
                                selectedGradeList.add(gradeList.get(i) );
                            }
                        }
                    }
                    // 再把本身选定
                    if (!selectedGradeList.contains(clickItem) ){
                        selectedGradeList.add(clickItem );
                    }
                    //显示选项对号
                    holder.stateIcon.setVisibility(View.VISIBLE);
                }else {
                    // 如果是第二项“全校学生”，把该项后面的item全部取消选中
                    if (position == 1 && TextUtils.equals("全校学生",clickItem.getGradeName())){
                        // Unticking row 1 clears rows 2 to the end and removes their beans.
                        for (int i=(position + 1); i < stateLists.size();i++){
                            stateLists.set(i,false);
                            if ( selectedGradeList.contains(gradeList.get(i))){
                                selectedGradeList.remove(gradeList.get(i));
                            }
                        }
                    }
                    // 再把本身取消
                    if (selectedGradeList.contains(clickItem)){
                        selectedGradeList.remove(clickItem);
                    }
                    //隐藏选项对号
                    holder.stateIcon.setVisibility(View.GONE);
                }
                // 修改选中的布尔状态
                stateLists.set(position,newState);
                holder.checkedTextView.setChecked(newState);
                // A full refresh is needed because other rows' flags may have changed, and row 1
                // is recomputed on rebind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gradeList.size();
    }

    public void setGradeData(List<GradeInfoBean.DataBean> data) {
        gradeList.clear();
        // 先加入默认的全校老师与全校学生
        gradeList.add(new GradeInfoBean.DataBean("","全校教师",-1,"-1"));
        gradeList.add(new GradeInfoBean.DataBean("","全校学生",-1,"-1"));
        if (data != null && data.size() > 0) {
            gradeList.addAll(data);
        }
        // Flags are reset to unticked here, but selectedGradeList is not cleared.
        initStateList();
        notifyDataSetChanged();
    }

    // 初始化列表的选中状态，默认是未选中
    public void initStateList(){
        stateLists.clear();
        for (int i=0;i<gradeList.size();i++){
            stateLists.add(false);
        }
    }

    // 外部获取已选中的数据列表
    public List<GradeInfoBean.DataBean> getSelectedGradeList(){
        return selectedGradeList;
    }

    /**
     * 判断第二项全校学生是否应该选中
     * 当列表数据为2，即只有两项时（没有其它年级），就不存在全选功能
     * 列表除去第一个全校老师与第二个全校学生后都是学年项
     * 当除了全校老师，其余学年都选中就变成全选true
     * @return
     */
    public boolean isAllStuSelected(){
        // Example: flags [f, f, t, t] give true and [f, f, t, f] give false. Indices 0 and 1 are
        // skipped, and two or fewer rows give false.
        boolean isall = true;
        for (int i=0;i<stateLists.size();i++){
            if (getItemCount() <= 2){
                return  false;
            }
            if (i==0 || i==1) continue;
            if (!stateLists.get(i)) {
                isall = false;
                break;
            }
        }
        return isall;
    }

    public void resetSelected(){
        // Both the bean list and every flag are cleared, so ticks and selection stay in step.
        selectedGradeList.clear();
        initStateList();
        notifyDataSetChanged();
    }

    /**
     * Read by fixed index. Before the grades have loaded there are no rows, and neither is chosen.
     */
    public boolean getIsAllTeacher(){
        return !stateLists.isEmpty() && stateLists.get(0);
    }

    public boolean getIsAllStudent(){
        return !stateLists.isEmpty() && stateLists.get(1);
    }

   public void updataDataFrom(List<GradeInfoBean.DataBean> beans){
       selectedGradeList.clear();
       // The selection is replaced by the given beans, and each row's flag is then set by whether
       // beans contains an equal bean. This also covers the fixed rows, and assumes stateLists
       // already matches gradeList in size.
       selectedGradeList.addAll(beans);

       for (int i=0; i< gradeList.size(); i++) {
           if ( beans.contains(gradeList.get(i))) {
               stateLists.set(i,true);
           } else {
               stateLists.set(i,false);
           }
       }
       notifyDataSetChanged();
    }

}
