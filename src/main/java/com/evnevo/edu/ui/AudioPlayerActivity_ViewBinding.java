/*
 * Binds AudioPlayerActivity's seek bar, length label and play/pause image from the window's views,
 * and sends clicks on the image to onPlayPauseClick. unbind clears those fields and the listener,
 * and fails if it is run twice.
 */
package com.evnevo.edu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  private AudioPlayerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the play/pause view.
   */
  private View btnPauseClickView;

  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mBar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'mBar'", SeekBar.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.audio_length, "field 'mTvLength'", TextView.class);
    // One lookup serves both the mBtnPause field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_paly_pause, "field 'mBtnPause' and method 'onPlayPauseClick'");
    target.mBtnPause = Utils.castView(view, R.id.btn_paly_pause, "field 'mBtnPause'", ImageView.class);
    btnPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBar = null;
    target.mTvLength = null;
    target.mBtnPause = null;

    // Detaching the listener stops a late click from calling into the activity after its fields
    // are nulled.
    btnPauseClickView.setOnClickListener(null);
    btnPauseClickView = null;
  }
}
