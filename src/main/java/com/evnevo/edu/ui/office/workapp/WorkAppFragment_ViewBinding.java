/*
 * Binds WorkAppFragment to its layout: the constructor finds five views under the given root,
 * stores them in the fragment's fields and attaches click handlers to the right-menu text and the
 * attendance image. unbind reverses all of this. The two clickable views are also kept in this
 * object's own fields, because unbind must reach them to remove their listeners after it has
 * cleared the fragment's references. unbind may run only once, after construction.
 */
package com.evnevo.edu.ui.office.workapp;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class WorkAppFragment_ViewBinding implements Unbinder {
  private WorkAppFragment target;

  private View view2131232638;

  private View view2131231299;

  public WorkAppFragment_ViewBinding(final WorkAppFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has another type,
    // so a layout mismatch fails here at bind time.
    target.menuRecycleView = Utils.findRequiredViewAsType(source, R.id.app_menu, "field 'menuRecycleView'", RecyclerView.class);
    target.appSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_SwipeRefreshLayout, "field 'appSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_right_menu, "field 'mRightMenu' and method 'onRightMenuClick'");
    target.mRightMenu = Utils.castView(view, R.id.txt_right_menu, "field 'mRightMenu'", TextView.class);
    view2131232638 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap calls onRightMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.for_attendance, "field 'mAttendanceMenu' and method 'onForAttendance'");
    target.mAttendanceMenu = Utils.castView(view, R.id.for_attendance, "field 'mAttendanceMenu'", ImageView.class);
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForAttendance();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_my_title, "field 'mTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorkAppFragment target = this.target;
    // Because target is nulled right after this check, a second unbind fails fast here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuRecycleView = null;
    target.appSwipeRefreshLayout = null;
    target.mRightMenu = null;
    target.mAttendanceMenu = null;
    target.mTitle = null;

    view2131232638.setOnClickListener(null);
    view2131232638 = null;
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
  }
}
