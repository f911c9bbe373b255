/*
 * Copies ten views from an inflated layout into NewMailListFragment's fields when it is
 * constructed, and sets those fields back to null when unbind is called. The constructor needs a
 * source view whose layout already holds every ID, since each lookup fails if one is absent.
 * unbind may run only once per instance.
 */
package com.evnevo.edu.fragment;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class NewMailListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private NewMailListFragment target;

  public NewMailListFragment_ViewBinding(NewMailListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.menuRecycleView = Utils.findRequiredViewAsType(source, R.id.app_menu, "field 'menuRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    // Looked up without a class check, so any view type under this ID is accepted.
    target.mTitle = Utils.findRequiredView(source, R.id.group_title, "field 'mTitle'");
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'mGroupName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'mCount'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_cluster_class = Utils.findRequiredViewAsType(source, R.id.tv_cluster_class, "field 'tv_cluster_class'", TextView.class);
    target.tv_all_p = Utils.findRequiredViewAsType(source, R.id.tv_all_p, "field 'tv_all_p'", TextView.class);
    target.lay_cluster = Utils.findRequiredViewAsType(source, R.id.lay_cluster, "field 'lay_cluster'", LinearLayout.class);
    target.layout_group = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layout_group'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mTitle = null;
    target.mGroupName = null;
    target.mCount = null;
    target.recyclerview = null;
    target.tv_cluster_class = null;
    target.tv_all_p = null;
    target.lay_cluster = null;
    target.layout_group = null;
  }
}
