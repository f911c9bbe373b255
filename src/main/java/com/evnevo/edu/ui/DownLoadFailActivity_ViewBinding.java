/*
 * Attaches click handling for two views of DownLoadFailActivity, both routed to its onViewClicked,
 * without assigning any field on the activity. The views are kept only so unbind can detach their
 * listeners, and unbind may run once.
 */
package com.evnevo.edu.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for DownLoadFailActivity: the web-download and close buttons, both to onViewClicked.
 */
public class DownLoadFailActivity_ViewBinding implements Unbinder {
  private DownLoadFailActivity target;

  /**
   * Neither view is stored on the activity; these references exist only so the listeners can be
   * removed later.
   */
  private View viewBtnGoWeb;
  private View viewIvCloseFail;

  public DownLoadFailActivity_ViewBinding(DownLoadFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadFailActivity_ViewBinding(final DownLoadFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_web, "method 'onViewClicked'");
    viewBtnGoWeb = view;
    // Both listeners call the same activity method, which has to distinguish the two views by id;
    // repeat taps before the main thread has run again are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_fail, "method 'onViewClicked'");
    viewIvCloseFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownLoadFailActivity target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases their references to the activity, so detached views no
    // longer keep it reachable.
    viewBtnGoWeb.setOnClickListener(null);
    viewBtnGoWeb = null;

    viewIvCloseFail.setOnClickListener(null);
    viewIvCloseFail = null;
  }
}
