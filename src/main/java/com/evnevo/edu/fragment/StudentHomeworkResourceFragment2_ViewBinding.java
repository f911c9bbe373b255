/*
 * Looks up the resource list, its refresh layout and the empty text by their camel-case ids and
 * stores them in the fragment's fields. unbind sets each field back to null.
 */
package com.evnevo.edu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the resource list under its pull to refresh and the text shown when there is none.
 */
public class StudentHomeworkResourceFragment2_ViewBinding implements Unbinder {
  private StudentHomeworkResourceFragment2 target;

  @UiThread
  public StudentHomeworkResourceFragment2_ViewBinding(StudentHomeworkResourceFragment2 target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, when the binding is created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkResourceFragment2 target = this.target;
    // Only one unbind per binding is allowed, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
