/*
 * Looks up the homework list, its refresh layout, the two "no homework" layouts and the list
 * header in the given root view, and stores them in the fragment's fields. unbind sets them all
 * back to null.
 */
package com.evnevo.edu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the student's homework list under its pull to refresh, and the empty views shown when
 * there is no homework.
 */
public class StudentHomeworkMyFragment_ViewBinding implements Unbinder {
  private StudentHomeworkMyFragment target;

  @UiThread
  public StudentHomeworkMyFragment_ViewBinding(StudentHomeworkMyFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, so all five views
    // must be in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.notHomework = Utils.findRequiredViewAsType(source, R.id.not_homework, "field 'notHomework'", RelativeLayout.class);
    target.studentNotHomework = Utils.findRequiredViewAsType(source, R.id.student_not_homework, "field 'studentNotHomework'", RelativeLayout.class);
    target.mHomeworkHead = Utils.findRequiredViewAsType(source, R.id.ll_homework_head, "field 'mHomeworkHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkMyFragment target = this.target;
    // The target is cleared before the fields, so unbind works only once and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notHomework = null;
    target.studentNotHomework = null;
    target.mHomeworkHead = null;
  }
}
