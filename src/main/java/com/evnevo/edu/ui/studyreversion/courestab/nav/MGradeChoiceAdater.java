/*
 * Backs a grade-choice list, showing each grade's name in one row. Each holder is created with the
 * activity and the dialog, and binding stores the row's grade bean on the holder so it can act on
 * the chosen grade.
 */
package com.evnevo.edu.ui.studyreversion.courestab.nav;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.holder.MGradeChoiceHolder;
import com.evnevo.edu.module.bean.GradeBean;
import com.evnevo.edu.ui.studyreversion.courestab.MCouresResourceActivity;

import java.util.List;

public class MGradeChoiceAdater extends RecyclerView.Adapter<MGradeChoiceHolder>
{
    private MCouresResourceActivity activity;
    private Dialog dialog;
    private List<GradeBean.DataBean> grades;

    public MGradeChoiceAdater(MCouresResourceActivity activity, Dialog dialog, List<GradeBean.DataBean> courses)
    {
        this.activity = activity;
        this.dialog = dialog;
        // Only the reference is kept, so the adapter shows the caller's list as it stands when
        // rows are bound.
        this.grades = courses;
    }

    @Override
    public MGradeChoiceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new MGradeChoiceHolder
                (LayoutInflater.from(activity).inflate(R.layout.row_item_course_choice, viewGroup, false), activity, dialog);
    }

    @Override
    public void onBindViewHolder(MGradeChoiceHolder holder, int position)
    {
        GradeBean.DataBean bean = grades.get(position);
        holder.textItem.setText(bean.getGradeName());
        // Holders are recycled, so the bean must be reassigned on every bind or a row would refer
        // to an earlier grade.
        holder.course = bean;
    }

    @Override
    public int getItemCount()
    {
        return grades.size();
    }
}
