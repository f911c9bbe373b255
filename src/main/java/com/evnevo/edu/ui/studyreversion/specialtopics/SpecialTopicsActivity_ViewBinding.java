/*
 * Fills SpecialTopicsActivity's list, swipe-refresh layout and empty-state image after the base
 * binding has found its own views. Unbind goes in reverse: this class clears its three fields
 * first, then hands over to the base unbind.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the views of SpecialTopicsActivity by id on top of the base class's toolbar and title. Unbind clears them.
 */
public class SpecialTopicsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SpecialTopicsActivity target;

  @UiThread
  public SpecialTopicsActivity_ViewBinding(SpecialTopicsActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicsActivity_ViewBinding(SpecialTopicsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpecialTopicsActivity target = this.target;
    // A second unbind throws here before super is reached, so the base fields are not cleared
    // twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.superSwipeRefreshLayout = null;
    target.emptyView = null;

    super.unbind();
  }
}
