package com.evnevo.edu.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the student homework tabs (my homework, resources). Every tab works on one course: the
 * one passed under "default_course" when it was made, then whatever notifyCourseChanged sets.
 * The layout is inflated and its views bound here.
 */
public abstract class StudentHomeworkBasePageFragment extends RxFragment {

    protected JAnnualCourseBean.JCourseBean course;

    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            course = getArguments().getParcelable("default_course");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Tab title. A resources tab keeps this one; my homework names its own.
     */
    public String getTitle() {
        return "学习资源";
    }

    /**
     * Makes course the tab's course; subclasses reload for it after calling this.
     */
    public void notifyCourseChanged(JAnnualCourseBean.JCourseBean course) {
        this.course = course;
    }
}
