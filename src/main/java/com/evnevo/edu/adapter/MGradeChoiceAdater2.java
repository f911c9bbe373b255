/*
 * Lists grade choices for a dialog opened from `StudyFragment`, one row per `GradeBean.DataBean`
 * showing the grade name. Each holder receives the fragment and the dialog, plus the bound bean in
 * its `course` field. The holder can therefore act on a tap itself.
 */
package com.evnevo.edu.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudyFragment;
import com.evnevo.edu.holder.MGradeChoiceHolder;
import com.evnevo.edu.module.bean.GradeBean;

import java.util.List;

public class MGradeChoiceAdater2 extends RecyclerView.Adapter<MGradeChoiceHolder> {

    private StudyFragment fragment;
    private Dialog dialog;

    private List<GradeBean.DataBean> grades;

    /**
     * Keeps the caller's grade list as is, so changes to it show after a notify call.
     */
    public MGradeChoiceAdater2(StudyFragment fragment, Dialog dialog, List<GradeBean.DataBean> grades) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.grades = grades;
    }

    @Override
    public MGradeChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MGradeChoiceHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_course_choice, parent, false), fragment, dialog);
    }

    @Override
    public void onBindViewHolder(MGradeChoiceHolder holder, int position) {
        GradeBean.DataBean bean = grades.get(position);
        holder.textItem.setText(bean.getGradeName());
        // Gives the holder the bean for this position, for the holder's own tap handling.
        holder.course = bean;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }
}
