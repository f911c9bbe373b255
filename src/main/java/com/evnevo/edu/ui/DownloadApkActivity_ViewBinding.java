/*
 * Binds DownloadApkActivity's progress bar, two text views and install button, and routes install
 * and cancel clicks to its onClick. Views that are both a field and a click target are looked up
 * once, then cast and stored. unbind nulls the four fields, then detaches the two listeners, and
 * can run only once.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for DownloadApkActivity: the progress views; cancel and install go to onClick.
 */
public class DownloadApkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a second call sees null and throws.
   */
  private DownloadApkActivity target;

  /**
   * Cancel has no field on the activity, so this reference is the only way unbind can reach its
   * listener.
   */
  private View viewBtnApkDownloadCancel;
  private View viewBtnApkDownloadInstall;

  public DownloadApkActivity_ViewBinding(DownloadApkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadApkActivity_ViewBinding(final DownloadApkActivity target, View source) {
    this.target = target;

    View view;
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.progressDialog, "field 'progressDialog'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // One lookup serves both roles: the install view becomes a typed Button field and also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_apk_download_install, "field 'btnApkDownloadInstall' and method 'onClick'");
    // castView fails with this description if the view is not a Button, so a layout change to
    // another widget type shows up at bind time.
    target.btnApkDownloadInstall = Utils.castView(view, R.id.btn_apk_download_install, "field 'btnApkDownloadInstall'", Button.class);
    viewBtnApkDownloadInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_apk_download_state, "field 'mState'", TextView.class);
    // Cancel and install share one onClick, which must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_apk_download_cancel, "method 'onClick'");
    viewBtnApkDownloadCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadApkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached; the order between the two groups does not
    // matter for the activity.
    target.progressDialog = null;
    target.tvProgress = null;
    target.btnApkDownloadInstall = null;
    target.mState = null;

    viewBtnApkDownloadCancel.setOnClickListener(null);
    viewBtnApkDownloadCancel = null;

    viewBtnApkDownloadInstall.setOnClickListener(null);
    viewBtnApkDownloadInstall = null;
  }
}
