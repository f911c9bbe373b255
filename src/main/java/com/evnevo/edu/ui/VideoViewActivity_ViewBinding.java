/*
 * Binds VideoViewActivity's video view by id after the base binding has set up the toolbar and
 * title; unbind clears it, then calls super.unbind(), and a second unbind throws.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the views of VideoViewActivity by id on top of the base class's toolbar and title. Unbind clears them.
 */
public class VideoViewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming mVideoView, if R.id.video_view is missing or is not a VideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    VideoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    super.unbind();
  }
}
