/*
 * Wires SchoolMsgFragment's five view fields to views in the inflated layout and routes clicks on
 * the alert layout to onSimplePassAlertClick. The alert view is also held in this object, so
 * unbind can remove its click listener after clearing the fragment's fields.
 */
package com.evnevo.edu.fragment;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuRecyclerView;

public class SchoolMsgFragment_ViewBinding implements Unbinder {
  private SchoolMsgFragment target;

  /**
   * Kept here because unbind nulls the target's own field, yet the listener must still be detached
   * from this view.
   */
  private View layoutAlertView;

  public SchoolMsgFragment_ViewBinding(final SchoolMsgFragment target, View source) {
    this.target = target;

    target.sMsgSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smsg_swiperefreshlayout, "field 'sMsgSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.sMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.smsg_recycler, "field 'sMsgRecyclerView'", SwipeMenuRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.layout_alert, "field 'mLayoutAlert' and method 'onSimplePassAlertClick'");
    target.mLayoutAlert = Utils.castView(view, R.id.layout_alert, "field 'mLayoutAlert'", RelativeLayout.class);
    layoutAlertView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onSimplePassAlertClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimplePassAlertClick();
      }
    });
    target.mBtnFinishAlert = Utils.findRequiredViewAsType(source, R.id.finish_alert, "field 'mBtnFinishAlert'", ImageView.class);
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'mTvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sMsgSwipeRefreshLayout = null;
    target.sMsgRecyclerView = null;
    target.mLayoutAlert = null;
    target.mBtnFinishAlert = null;
    target.mTvAlert = null;

    // The anonymous listener captures target, so leaving it on the view would keep the fragment
    // reachable from the view.
    layoutAlertView.setOnClickListener(null);
    layoutAlertView = null;
  }
}
