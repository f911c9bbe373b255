/*
 * Shows selectable courses in a RecyclerView, listing the primary courses first and then any
 * custom courses, and keeps track of which ones are selected. The selection lives in
 * selectedCourses: binding reads it to set each checked state, and a click toggles it and reports
 * the new state to OnCourseSelectChangedListener. The constructor pre-selects one course and
 * reports it at once. The remove and reset methods change only the selection and redraw, without
 * calling the listener.
 */
package com.zallalin.demo.task.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.YPublishJobActivity;
import com.zallalin.demo.task.activity.holder.YPublishJobCourseHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JAnnualCourseBean;

import java.util.List;

public class YPublishJobCourseAdapter extends RecyclerView.Adapter<YPublishJobCourseHolder>
		implements YPublishJobCourseHolder.onCourseItemClickListener {

	private YPublishJobActivity activity;
	/**
	 * Membership is tested with contains and remove, so selection depends on how JCourseBean
	 * defines equality; the order of this list never affects what is shown.
	 */
	private List<JAnnualCourseBean.JCourseBean> selectedCourses = Lists.newArrayList();
	private List<JAnnualCourseBean.JCourseBean> courses;
	private List<JAnnualCourseBean.JCourseBean> customCourses = Lists.newArrayList();
	private OnCourseSelectChangedListener listener;

	public void removeCourse(JAnnualCourseBean.JCourseBean course) {
		selectedCourses.remove(course);
		notifyDataSetChanged();
	}

	public void removeCourseList(List<JAnnualCourseBean.JCourseBean> courses){
		selectedCourses.removeAll(courses);
		notifyDataSetChanged();
	}

	/**
	 * position must be a valid index into courses, and courses must not be null. The listener is
	 * called before the constructor returns, so it must not be null here, even though the click
	 * handler checks for null.
	 */
	public YPublishJobCourseAdapter(YPublishJobActivity activity, List<JAnnualCourseBean.JCourseBean> courses, OnCourseSelectChangedListener listener,int position) {  //position是checked item的下标
		this.activity = activity;
		this.courses = courses;
        this.listener = listener;
		selectedCourses.add(this.courses.get(position));
		listener.onCourseSelectChanged(this.courses.get(position),true);
	}

	public void resetSelectedCourses(List<JAnnualCourseBean.JCourseBean> selectedCourses) {
		this.selectedCourses.clear();
		this.selectedCourses.addAll(selectedCourses);
		notifyDataSetChanged();
	}

	public void setCustomCourses(List<JAnnualCourseBean.JCourseBean> customCourses) {
		this.customCourses.clear();
		this.customCourses.addAll(customCourses);
		notifyDataSetChanged();
	}

	@Override
	public YPublishJobCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.publishjob_gridview_item, parent, false);
		return new YPublishJobCourseHolder(view, this);
	}

	@Override
	public void onBindViewHolder(final YPublishJobCourseHolder holder, int position) {
		final JAnnualCourseBean.JCourseBean course = getItemCourse(position);
		// The label is the class name, or the group name when the class name is null or empty.
		if (!TextUtils.isEmpty(course.getClassName())) {
			holder.chk_btn.setText(course.getClassName());
		}else{
		    holder.chk_btn.setText(course.getGroupName());
		}
		holder.chk_btn.setChecked(selectedCourses.contains(course));
		holder.chk_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the holder's current position at click time rather than the position
				// captured at bind, so a holder bound before later list changes still toggles the
				// course it now shows.
				int adapterPosition = holder.getAdapterPosition();
				// A holder with no current position is ignored.
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				JAnnualCourseBean.JCourseBean course = getItemCourse(adapterPosition);
				if( !selectedCourses.contains(course)){
						if (!selectedCourses.contains(course)) {
							selectedCourses.add(course);
						}
				}else{
					selectedCourses.remove(course);
				}

				// The listener gets the state after the toggle. No notify call follows, so the row
				// is not rebound by this click.
				boolean selected = selectedCourses.contains(course);
				if (listener != null) {
					listener.onCourseSelectChanged(course, selected);
				}
			}
		});
	}

	@Override
	public void onCourseItemClick(View view, int position) {
	}

	public JAnnualCourseBean.JCourseBean getItemCourse(int position) {
		int size = courses == null ? 0 : courses.size();
		// Positions past the primary list index into customCourses. With 3 courses and 2 custom
		// courses, position 4 maps to customCourses index 1, and position 5 throws from
		// customCourses.get.
		return position < size ? courses.get(position) : customCourses.get(position - size);
	}


	@Override
	public int getItemCount() {
		return customCourses.size() + (courses == null ? 0 : courses.size());
	}

	public interface OnCourseSelectChangedListener {
		void onCourseSelectChanged(JAnnualCourseBean.JCourseBean course, boolean selected);
	}

}
