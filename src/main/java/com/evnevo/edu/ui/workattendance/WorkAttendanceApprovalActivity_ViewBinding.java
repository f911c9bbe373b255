/*
 * Binds WorkAttendanceApprovalActivity's list and pull-to-refresh layout on top of the base header
 * views, and the constructor without a source searches the window's decor view. Unbind clears this
 * class's two fields, then the base's, and throws if called again.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for WorkAttendanceApprovalActivity: recyclerView, refreshLayout.
 */
public class WorkAttendanceApprovalActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private WorkAttendanceApprovalActivity target;

  public WorkAttendanceApprovalActivity_ViewBinding(WorkAttendanceApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendanceApprovalActivity_ViewBinding(final WorkAttendanceApprovalActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id is recycleview while the field is recyclerView, so a search by one name will
    // not find the other.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkAttendanceApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
