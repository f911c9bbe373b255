/*
 * Binds the nested groupRecyclerview of a group row and nulls it on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for WorkAttendanceGradualChangView.GroupHolder: groupRecyclerview.
 */
public class WorkAttendanceGradualChangView$GroupHolder_ViewBinding implements Unbinder {
  private WorkAttendanceGradualChangView.GroupHolder target;

  public WorkAttendanceGradualChangView$GroupHolder_ViewBinding(final WorkAttendanceGradualChangView.GroupHolder target, View source) {
    this.target = target;

    // This is a required lookup, so a group layout without this id fails when the binding is built
    // rather than when the list is first used.
    target.groupRecyclerview = Utils.findRequiredViewAsType(source, R.id.groupRecyclerview, "field 'groupRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkAttendanceGradualChangView.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecyclerview = null;
  }
}
