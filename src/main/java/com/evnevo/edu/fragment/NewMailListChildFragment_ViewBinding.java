/*
 * Binds the two views NewMailListChildFragment uses, the list and its refresh layout, by id onto
 * its fields, with no click handlers. unbind nulls both fields and throws if the target was
 * already cleared.
 */
package com.evnevo.edu.fragment;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class NewMailListChildFragment_ViewBinding implements Unbinder {
  private NewMailListChildFragment target;

  public NewMailListChildFragment_ViewBinding(NewMailListChildFragment target, View source) {
    this.target = target;

    target.menuRecycleView = Utils.findRequiredViewAsType(source, R.id.app_menu, "field 'menuRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewMailListChildFragment target = this.target;
    // Because target is nulled on the first call, any repeated unbind becomes an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuRecycleView = null;
    target.mSwipeRefreshLayout = null;
  }
}
