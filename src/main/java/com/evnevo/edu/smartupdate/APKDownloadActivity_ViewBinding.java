/*
 * Finds the progress bar, progress text, title text and both buttons in the activity's view tree,
 * stores the first four in the activity's fields, and sends clicks on either button to the
 * activity's onClick. unbind undoes all of it and may be called only once.
 */
package com.evnevo.edu.smartupdate;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for APKDownloadActivity: the progress views; install and cancel go to onClick.
 */
public class APKDownloadActivity_ViewBinding implements Unbinder {
  private APKDownloadActivity target;

  private View viewBtnApkDownloadInstall;
  private View viewBtnApkDownloadCancel;

  public APKDownloadActivity_ViewBinding(APKDownloadActivity target) {
    // The activity's decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public APKDownloadActivity_ViewBinding(final APKDownloadActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws IllegalStateException naming the field in the quoted
    // text.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_apk_update_progress, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_apk_update_progress, "field 'tvProgress'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_apk_update_title, "field 'mState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apk_download_install, "field 'btnApkDownloadInstall' and method 'onClick'");
    target.btnApkDownloadInstall = Utils.castView(view, R.id.btn_apk_download_install, "field 'btnApkDownloadInstall'", Button.class);
    viewBtnApkDownloadInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button has no field in the activity; the view is only kept so unbind can clear
    // its listener.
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
    APKDownloadActivity target = this.target;
    // A second unbind throws rather than touch views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvProgress = null;
    target.mState = null;
    target.btnApkDownloadInstall = null;

    viewBtnApkDownloadInstall.setOnClickListener(null);
    viewBtnApkDownloadInstall = null;

    viewBtnApkDownloadCancel.setOnClickListener(null);
    viewBtnApkDownloadCancel = null;
  }
}
