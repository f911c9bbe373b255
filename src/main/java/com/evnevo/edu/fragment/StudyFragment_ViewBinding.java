/*
 * Looks up four views of the study page and stores them in the fragment's fields. It also puts a
 * click listener on the error view that calls onError2Refresh. unbind nulls the fields and removes
 * that listener, so the view no longer calls into the fragment after unbinding.
 */
package com.evnevo.edu.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the study home's list, its pull-to-refresh layout and the error view that replaces them.
 * A tap on the error view loads the page again (onError2Refresh).
 */
public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * The error view is kept here because unbind has to remove its click listener after the
   * fragment's own field is cleared.
   */
  private View view_all_data_error_view;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.study_refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyViewTv = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_data_error_view, "field 'allDataErrorView' and method 'onError2Refresh'");
    // The view is found first and then cast, so one lookup serves both the field and the click
    // listener.
    target.allDataErrorView = Utils.castView(view, R.id.all_data_error_view, "field 'allDataErrorView'", RelativeLayout.class);
    view_all_data_error_view = view;
    // A debouncing listener ignores further taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError2Refresh();
      }
    });
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.emptyViewTv = null;
    target.allDataErrorView = null;

    // Removing the listener stops later taps from calling onError2Refresh on a fragment whose
    // views are already unbound.
    view_all_data_error_view.setOnClickListener(null);
    view_all_data_error_view = null;
  }
}
