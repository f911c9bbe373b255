/*
 * Binds the unusual-attendance screen's SmartRefreshLayout and RecyclerView into the activity's
 * fields on top of the header base binding, and clears them on unbind before the base binding
 * clears its own.
 */
package com.evnevo.edu.ui.checkingin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class UnusualAttendanceActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private UnusualAttendanceActivity target;

  public UnusualAttendanceActivity_ViewBinding(UnusualAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnusualAttendanceActivity_ViewBinding(UnusualAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field is looked up under the superSwipeRefreshLayout id but must be a
    // SmartRefreshLayout, or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnusualAttendanceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
