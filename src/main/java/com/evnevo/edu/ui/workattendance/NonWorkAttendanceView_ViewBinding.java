/*
 * Four required lookups fill the target's fields by id, and the layout_expand container gets a
 * click listener that toggles the section. The container has no field on the target, so only this
 * binding holds it and can remove its listener in unbind. A second unbind throws.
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
 * Butter Knife binding for NonWorkAttendanceView: tvDate, recyclerView, ivArrow, tvExpandDesc, layout_expand clicks go to toggleExpandOrCollapse.
 */
public class NonWorkAttendanceView_ViewBinding implements Unbinder {
  private NonWorkAttendanceView target;

  /**
   * The only reference to the clickable container, because the target has no field for it.
   */
  private View view_layout_expand;

  public NonWorkAttendanceView_ViewBinding(final NonWorkAttendanceView target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvExpandDesc = Utils.findRequiredViewAsType(source, R.id.tv_expand_desc, "field 'tvExpandDesc'", TextView.class);
    // Looked up without a type because only its click is needed.
    view = Utils.findRequiredView(source, R.id.layout_expand, "method 'toggleExpandOrCollapse'");
    view_layout_expand = view;
    // DebouncingOnClickListener ignores taps that come before it re-enables itself, so a fast
    // double tap does not toggle the section twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleExpandOrCollapse();
      }
    });
  }

  @Override
  public void unbind() {
    NonWorkAttendanceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.recyclerView = null;
    target.ivArrow = null;
    target.tvExpandDesc = null;
    view_layout_expand.setOnClickListener(null);
    view_layout_expand = null;
  }
}
