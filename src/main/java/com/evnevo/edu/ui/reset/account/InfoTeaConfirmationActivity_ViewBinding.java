/*
 * Assigns four view fields of InfoTeaConfirmationActivity from a root view and later sets them
 * back to null, chaining to JBaseHeaderActivity_ViewBinding both times. The constructor must run
 * before the activity reads those fields, and unbind may run only once.
 */
package com.evnevo.edu.ui.reset.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for InfoTeaConfirmationActivity: the schedule, progress, refresh layout and list.
 */
public class InfoTeaConfirmationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private InfoTeaConfirmationActivity target;

  /**
   * Binds against the window's decor view, so the layout must already be inflated there.
   */
  public InfoTeaConfirmationActivity_ViewBinding(InfoTeaConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoTeaConfirmationActivity_ViewBinding(final InfoTeaConfirmationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mTvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'mTvSchedule'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoTeaConfirmationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSchedule = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Runs last, so the base class clears its own fields after these.
    super.unbind();
  }
}
