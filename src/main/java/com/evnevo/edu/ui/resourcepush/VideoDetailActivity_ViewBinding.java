/*
 * Builds on JBaseHeaderActivity_ViewBinding, whose constructor binds the header views first. This
 * class then fills the player, controller, error, thumbnail, content and list fields, and adds
 * debounced listeners for input, fullscreen, play-pause, back and refresh. unbind clears this
 * class's fields and listeners before handing over to the superclass, so the two layers are torn
 * down in the reverse of the order they were built. Each id must exist in the layout, or the
 * constructor throws.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.media.IjkVideoView;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of VideoDetailActivity by id on top of the base class's toolbar and title; taps on the bound buttons reach its click methods. Unbind clears them.
 */
public class VideoDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Set only after the superclass has bound its part; it is null after unbind, which is what
   * rejects a second call.
   */
  private VideoDetailActivity target;

  /**
   * Kept so unbind can detach the five click listeners; each of these views is also stored in an
   * activity field.
   */
  private View view_tv_input;

  private View view_img_full_screen;

  private View view_img_play_pause;

  private View view_img_back;

  private View view_btn_refresh;

  /**
   * Uses the window's decor view as the root, so the content view must already be set; calling
   * this earlier fails at the first lookup.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    // Binding the base header first means unbind can release it last, after this class has cleared
    // its own views.
    super(target, source);

    this.target = target;

    View view;
    // The cast is checked, so a layout that has a different view type under this id fails here
    // rather than on first use.
    target.mPlayback = Utils.findRequiredViewAsType(source, R.id.mPlayback, "field 'mPlayback'", IjkVideoView.class);
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mCurrentTimeTv'", TextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTotalTimeTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.mTcpSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTcpSpeedTv'", TextView.class);
    target.mLytMediaController = Utils.findRequiredViewAsType(source, R.id.layout_video_lyt_controller, "field 'mLytMediaController'", ViewGroup.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.vv_video_title, "field 'mVideoTitle'", MarqueeTextView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", FrameLayout.class);
    target.mErrorDescTv = Utils.findRequiredViewAsType(source, R.id.vv_error_desc, "field 'mErrorDescTv'", TextView.class);
    target.mThumbLayout = Utils.findRequiredViewAsType(source, R.id.layout_thumb, "field 'mThumbLayout'", FrameLayout.class);
    target.mThumbImg = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mThumbImg'", ImageView.class);
    target.mPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'mPlayerLayout'", FrameLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'mContentLayout'", LinearLayout.class);
    target.mTimelineLayout = Utils.findRequiredViewAsType(source, R.id.lyt_timeline, "field 'mTimelineLayout'", LinearLayout.class);
    target.mViewDim = Utils.findRequiredViewAsType(source, R.id.vw_dim_full, "field 'mViewDim'", View.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The title, source, uploader and release date under the player carry no annotation in the
    // activity; they are bound here like the annotated views.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mFfromTv = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFfromTv'", TextView.class);
    target.mEmpNameTv = Utils.findRequiredViewAsType(source, R.id.emp_name, "field 'mEmpNameTv'", TextView.class);
    target.mReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'mReleaseTimeTv'", TextView.class);
    // Each of the five controls below is looked up once, cast into its activity field and then
    // given a listener; the description names both the field and the method, so an error for a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTVInput' and method 'onTVScreenInput'");
    target.mTVInput = Utils.castView(view, R.id.tv_input, "field 'mTVInput'", ImageView.class);
    view_tv_input = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTVScreenInput();
      }
    });
    // toggleFullscreen runs only from this icon; its debounced listener ignores a second tap that
    // comes too soon after the first.
    view = Utils.findRequiredView(source, R.id.img_full_screen, "field 'mImgFullscreen' and method 'toggleFullscreen'");
    target.mImgFullscreen = Utils.castView(view, R.id.img_full_screen, "field 'mImgFullscreen'", ImageView.class);
    view_img_full_screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFullscreen();
      }
    });
    // Play-pause and fullscreen act only through the activity's methods; this class holds no
    // player state of its own.
    view = Utils.findRequiredView(source, R.id.img_play_pause, "field 'mImgPlayPause' and method 'togglePlayPause'");
    target.mImgPlayPause = Utils.castView(view, R.id.img_play_pause, "field 'mImgPlayPause'", ImageView.class);
    view_img_play_pause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlayPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackImg' and method 'backPressed'");
    target.mBackImg = Utils.castView(view, R.id.img_back, "field 'mBackImg'", ImageView.class);
    view_img_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'refreshPaly'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    view_btn_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshPaly();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable while its fields are cleared, after this.target
    // is already null.
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 27 view fields the constructor set, so the activity holds nothing from the
    // released layout.
    target.mPlayback = null;
    target.mImgFullscreen = null;
    target.mImgPlayPause = null;
    target.mBackImg = null;
    target.mTVInput = null;
    target.mCurrentTimeTv = null;
    target.mTotalTimeTv = null;
    target.mSeekBar = null;
    target.pbLoading = null;
    target.mTcpSpeedTv = null;
    target.mLytMediaController = null;
    target.mVideoTitle = null;
    target.mErrorLayout = null;
    target.btnRefresh = null;
    target.mErrorDescTv = null;
    target.mThumbLayout = null;
    target.mThumbImg = null;
    target.mPlayerLayout = null;
    target.mContentLayout = null;
    target.mTimelineLayout = null;
    target.mViewDim = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mTitleTv = null;
    target.mFfromTv = null;
    target.mEmpNameTv = null;
    target.mReleaseTimeTv = null;

    // Removing each listener releases the activity captured by the anonymous class, so the views
    // no longer refer to it.
    view_tv_input.setOnClickListener(null);
    view_tv_input = null;

    view_img_full_screen.setOnClickListener(null);
    view_img_full_screen = null;

    view_img_play_pause.setOnClickListener(null);
    view_img_play_pause = null;

    view_img_back.setOnClickListener(null);
    view_img_back = null;

    view_btn_refresh.setOnClickListener(null);
    view_btn_refresh = null;

    // Called last, mirroring the constructor, which bound the header first.
    super.unbind();
  }
}
