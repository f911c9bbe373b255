/*
 * Sets the list and refresh-layout fields of CategoryContentFragment from a given root view and
 * later nulls them. Unlike the activity bindings here, it has no base binding to chain to.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of CategoryContentFragment by id. Unbind clears them.
 */
public class CategoryContentFragment_ViewBinding implements Unbinder {
  private CategoryContentFragment target;

  /**
   * This is the only constructor, so the caller must pass the fragment's already inflated root
   * view.
   */
  @UiThread
  public CategoryContentFragment_ViewBinding(CategoryContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryContentFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
