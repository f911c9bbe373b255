/*
 * Binds WorkAttendanceGradualChangView's date, list, arrow and expand text, and gives the expand
 * text and the arrow separate click listeners that both call toggleExpandOrCollapse. Each
 * clickable view is kept in its own field so unbind can detach both listeners after nulling the
 * target's fields.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for WorkAttendanceGradualChangView: tvDate, recyclerView, ivArrow, tvExpandDesc, tvExpandDesc/ivArrow clicks go to toggleExpandOrCollapse.
 */
public class WorkAttendanceGradualChangView_ViewBinding implements Unbinder {
  private WorkAttendanceGradualChangView target;

  private View view_tvExpandDesc;

  private View view_ivArrow;

  public WorkAttendanceGradualChangView_ViewBinding(final WorkAttendanceGradualChangView target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvExpandDesc = Utils.findRequiredViewAsType(source, R.id.tvExpandDesc, "field 'tvExpandDesc'", TextView.class);
    // The label and the arrow both toggle, so the user can tap either one, and each tap goes
    // through a debounced listener.
    view = Utils.findRequiredView(source, R.id.tvExpandDesc, "method 'toggleExpandOrCollapse'");
    view_tvExpandDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleExpandOrCollapse();
      }
    });
    // Reusing the local view variable is fine here because view_tvExpandDesc already holds the
    // first view.
    view = Utils.findRequiredView(source, R.id.ivArrow, "method 'toggleExpandOrCollapse'");
    view_ivArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleExpandOrCollapse();
      }
    });
  }

  @Override
  public void unbind() {
    WorkAttendanceGradualChangView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.recyclerView = null;
    target.ivArrow = null;
    target.tvExpandDesc = null;
    // Listeners are removed through the kept views, since the target fields for the same views
    // were set to null just above.
    view_tvExpandDesc.setOnClickListener(null);
    view_tvExpandDesc = null;
    view_ivArrow.setOnClickListener(null);
    view_ivArrow = null;
  }
}
