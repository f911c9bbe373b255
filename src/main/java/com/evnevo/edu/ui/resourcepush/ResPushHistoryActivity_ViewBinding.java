/*
 * Looks up the refresh layout and the list of ResPushHistoryActivity by id after the base binding
 * has done its part, and nulls both on unbind before the base class clears its own fields.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ResPushHistoryActivity by id on top of the base class's toolbar and title. Unbind clears them.
 */
public class ResPushHistoryActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ResPushHistoryActivity target;

  /**
   * The one-argument form binds against the window's decor view, so the layout must already be
   * set.
   */
  @UiThread
  public ResPushHistoryActivity_ViewBinding(ResPushHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResPushHistoryActivity_ViewBinding(ResPushHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws, and the message names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResPushHistoryActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
