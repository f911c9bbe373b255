/*
 * Fills seven view fields of the holder from its item layout, throwing if any id is missing or has
 * the wrong type, and nulls all seven on unbind. The ActiveHolder binding calls this constructor
 * first and this unbind last.
 */
package com.evnevo.edu.ui.workattendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.github.vipulasri.timelineview.TimelineView;

/**
 * Butter Knife binding for WorkAttendanceGradualChangView.BaseViewHolder: tvTitle, tvSubtitle, tvState, state, btnApproval, lyAbsenteeism, timelineView.
 */
public class WorkAttendanceGradualChangView$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here means the bindings were already cleared.
   */
  private WorkAttendanceGradualChangView.BaseViewHolder target;

  public WorkAttendanceGradualChangView$BaseViewHolder_ViewBinding(final WorkAttendanceGradualChangView.BaseViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // tvState and state come from different ids, tv_state and tvState, and both are TextViews, so
    // a swapped id binds the wrong label without any error.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'state'", TextView.class);
    target.btnApproval = Utils.findRequiredViewAsType(source, R.id.btnApproval, "field 'btnApproval'", TextView.class);
    target.lyAbsenteeism = Utils.findRequiredViewAsType(source, R.id.lyAbsenteeism, "field 'lyAbsenteeism'", LinearLayout.class);
    // The cast check throws unless this id belongs to a TimelineView widget from the timeline
    // library.
    target.timelineView = Utils.findRequiredViewAsType(source, R.id.timelineView, "field 'timelineView'", TimelineView.class);
  }

  @Override
  public void unbind() {
    WorkAttendanceGradualChangView.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvState = null;
    target.state = null;
    target.btnApproval = null;
    target.lyAbsenteeism = null;
    target.timelineView = null;
  }
}
