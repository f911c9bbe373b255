/*
 * Backs the course list in a choice dialog: each row shows a course name, and its holder gets the
 * bound course plus the activity and dialog. The list is kept by reference, so its size at each
 * call sets the item count.
 */
package com.evnevo.edu.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zallalin.demo.task.activity.YPublishJobActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.JCourseChoiceHolder;
import com.evnevo.edu.module.bean.JAnnualCourseBean;

import java.util.List;

/**
 * 课程选择弹窗  适配器
 */
public class JCourseChoiceAdapter extends RecyclerView.Adapter<JCourseChoiceHolder> {
    private YPublishJobActivity activity;
    private Dialog dialog;
    private List<JAnnualCourseBean.JCourseBean> courses;

    public JCourseChoiceAdapter(YPublishJobActivity activity, Dialog dialog, List<JAnnualCourseBean.JCourseBean> courses) {
        this.activity = activity;
        this.dialog = dialog;
        this.courses = courses;
    }

    @Override
    public JCourseChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        return new JCourseChoiceHolder(LayoutInflater.from(activity)
                .inflate(R.layout.row_item_course_choice, parent, false), activity, dialog);
    }

    @Override
    public void onBindViewHolder(JCourseChoiceHolder holder, int position) {
        JAnnualCourseBean.JCourseBean courseBean = courses.get(position);
        holder.textItem.setText(courseBean.getCourseName());
        // The holder keeps the bound course, replaced on each rebind.
        holder.course = courseBean;

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

}
