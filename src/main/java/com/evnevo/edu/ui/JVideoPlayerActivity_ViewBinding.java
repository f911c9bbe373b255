/*
 * Binds the video player screen's views into the activity's fields through Butter Knife's lookup
 * helpers, then wires four of them (play/pause, back, TV-screen input, fullscreen) to activity
 * methods. The constructor must run before unbind, and unbind may run only once because it clears
 * the target reference it checks. Each clickable view is stored in its own field so unbind can
 * detach its listener later.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.media.IjkVideoView;
import com.evnevo.edu.view.MarqueeTextView;

public class JVideoPlayerActivity_ViewBinding implements Unbinder {
  private JVideoPlayerActivity target;

  /**
   * These four fields keep the clickable views solely so unbind can remove their listeners; each
   * is assigned in the constructor at the same point its listener is set.
   */
  private View view2131231438;

  private View view2131231421;

  private View view2131231546;

  private View view2131231428;

  public JVideoPlayerActivity_ViewBinding(JVideoPlayerActivity target) {
    // The decor view is the window's root, so this shortcut only works once the activity's content
    // view has been set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public JVideoPlayerActivity_ViewBinding(final JVideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source hierarchy; the quoted string
    // names the field in that error message.
    target.mViewDim = Utils.findRequiredView(source, R.id.view_dim, "field 'mViewDim'");
    target.mLytThumb = Utils.findRequiredView(source, R.id.lyt_thumb, "field 'mLytThumb'");
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mPlayback = Utils.findRequiredViewAsType(source, R.id.vv_playback, "field 'mPlayback'", IjkVideoView.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'mViewLoading'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mq_video_title, "field 'mTitle'", MarqueeTextView.class);
    target.mTxtTcpSpeed = Utils.findRequiredViewAsType(source, R.id.txt_tcpSpeed, "field 'mTxtTcpSpeed'", TextView.class);
    target.mLytMediaController = Utils.findRequiredViewAsType(source, R.id.lyt_media_controller, "field 'mLytMediaController'", ViewGroup.class);
    // The view is looked up once, then cast to the field's type, saved for unbinding and given its
    // click handler; the longer description string covers both the field and the bound method.
    view = Utils.findRequiredView(source, R.id.img_playPause, "field 'mImgPlayPause' and method 'togglePlayPause'");
    target.mImgPlayPause = Utils.castView(view, R.id.img_playPause, "field 'mImgPlayPause'", ImageView.class);
    view2131231438 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // togglePlayPause is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlayPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'backPressed'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tv_screen_input, "field 'mTVInput' and method 'onTVScreenInput'");
    target.mTVInput = Utils.castView(view, R.id.iv_tv_screen_input, "field 'mTVInput'", ImageView.class);
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTVScreenInput();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", AppCompatSeekBar.class);
    target.mTxtCurrent = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'mTxtCurrent'", TextView.class);
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_fullscreen, "field 'mImgFullscreen' and method 'toggleFullscreen'");
    target.mImgFullscreen = Utils.castView(view, R.id.img_fullscreen, "field 'mImgFullscreen'", ImageView.class);
    view2131231428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFullscreen();
      }
    });
    target.mViewError = Utils.findRequiredView(source, R.id.img_error, "field 'mViewError'");
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind call hit the guard and
    // throw instead of clearing again.
    JVideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewDim = null;
    target.mLytThumb = null;
    target.mImgThumb = null;
    target.mPlayback = null;
    target.mViewLoading = null;
    target.mTitle = null;
    target.mTxtTcpSpeed = null;
    target.mLytMediaController = null;
    target.mImgPlayPause = null;
    target.mImgBack = null;
    target.mTVInput = null;
    target.mProgressBar = null;
    target.mTxtCurrent = null;
    target.mTxtTotal = null;
    target.mImgFullscreen = null;
    target.mViewError = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping it reachable after unbinding.
    view2131231438.setOnClickListener(null);
    view2131231438 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231428.setOnClickListener(null);
    view2131231428 = null;
  }
}
