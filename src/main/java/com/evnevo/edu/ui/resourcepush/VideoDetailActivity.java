/*
 * Plays a single resource video with custom controls: a seek bar, play/pause, fullscreen by
 * rotation, long-press to collect, and casting to a TV screen, with a paged list of related
 * resources below the player. The item arrives as a parcelable "data" extra, is kept across
 * recreation, and is played from its preview path when converted or from its file path otherwise.
 * Player callbacks (prepared, info, error, completion) drive the controller views, and polling
 * streams started in onStart keep the seek position, buffered range and speed text up to date. The
 * flags mPrepared, mIsNeverPlay, mFromUser and mForcePaused coordinate these paths; for example,
 * onStop and the network receiver pause with mForcePaused set, so a later onStart, WiFi change or
 * dialog choice resumes playback. The seek bar counts whole seconds while the player counts
 * milliseconds, and positions convert through the ratio of progress to max times the duration.
 */
package com.evnevo.edu.ui.resourcepush;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.media.AndroidMediaController;
import com.evnevo.edu.media.IjkVideoView;
import com.evnevo.edu.miracast.MiracastActivity;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.MarqueeTextView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频详情页
 */

public class VideoDetailActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = VideoDetailActivity.class.getSimpleName();

    /**
     * Serves both as the page size sent with each related-resource request and as the threshold
     * for detecting the last page: a reply shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Seek-bar progress in seconds, captured by refreshPaly just before it reloads so playback can
     * resume near the same point.
     */
    int historyPosition;//断网过程中的历史播放点
    @BindView(R.id.mPlayback)
    IjkVideoView mPlayback;
    @BindView(R.id.img_full_screen)
    ImageView mImgFullscreen;
    @BindView(R.id.img_play_pause)
    ImageView mImgPlayPause;
    @BindView(R.id.img_back)
    ImageView mBackImg;
    @BindView(R.id.tv_input)
    ImageView mTVInput;
    @BindView(R.id.tv_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.tv_total_time)
    TextView mTotalTimeTv;
    @BindView(R.id.sb_video)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_speed)
    TextView mTcpSpeedTv;
    @BindView(R.id.layout_video_lyt_controller)
    ViewGroup mLytMediaController;
    @BindView(R.id.vv_video_title)
    MarqueeTextView mVideoTitle;
    @BindView(R.id.error_layout)
    FrameLayout mErrorLayout;//播放出错时的提示布局
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;//播放出错时的刷新按钮
    @BindView(R.id.vv_error_desc)
    TextView mErrorDescTv;//错误描述文字控件
    @BindView(R.id.layout_thumb)
    FrameLayout mThumbLayout;
    @BindView(R.id.img_thumb)
    ImageView mThumbImg;
    @BindView(R.id.layout_player)
    FrameLayout mPlayerLayout;
    @BindView(R.id.lyt_content)
    LinearLayout mContentLayout;
    @BindView(R.id.lyt_timeline)
    LinearLayout mTimelineLayout;
    @BindView(R.id.vw_dim_full)
    View mViewDim;
    @BindView(R.id.recycler_View)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    TextView mTitleTv;
    TextView mFfromTv;
    TextView mEmpNameTv;
    TextView mReleaseTimeTv;

    /**
     * True until the first onPrepared. togglePlayPause and refreshPaly use it to choose between a
     * fresh startPlayback and resuming, and onConfigurationChanged uses it to decide whether to
     * swap in a new media controller.
     */
    private boolean mIsNeverPlay = true;

    /**
     * Holds the delayed buffering-indicator runnable posted in onInfo. Buffering end and onDestroy
     * clear every pending callback on it.
     */
    private Handler mViewLoadHandler = new Handler();
    private boolean mIsRePlay;//是否是重新播放

    /**
     * True while the user drags the seek bar. The position-polling stream skips its updates during
     * a drag so it does not pull the thumb back.
     */
    boolean mFromUser;//拖动条是否是用户触发
    /**
     * Duration in whole seconds, used as the seek-bar range and as the upper clamp for positions
     * returned from the TV screen.
     */
    private int mMaxProgressTime;//配合SeekBar使用，视频总时长（秒）
    /**
     * Duration in milliseconds, set in onPrepared and passed to the TV screen activity.
     */
    int mVideoTotalTime;//TV端需要传入实际的视频总时长
    /**
     * Set once in onPrepared. Until then, the network receiver ignores broadcasts and the polling
     * streams do nothing.
     */
    private boolean mPrepared;
    /**
     * Set only when playback was paused automatically (by onStop or by a switch to mobile data).
     * onStart, a WiFi change or the dialog's play button resume playback only when it is set, and
     * then clear it.
     */
    private boolean mForcePaused;//强制暂停
    boolean isPortrait;//是否是竖屏布局

    /**
     * The resource being shown. It is read from the intent or the saved state in onCreate and is
     * used for playback, the detail texts, casting, collecting and the related-video query.
     */
    ElementRsBean.DataBean rsInfoData;
    private BroadcastReceiver mNetworkChangeReceiver;
    private Dialog mNetworkPromptDialog;

    TeaResourceHomeFragment.ElementRsAdapter mAdapter;
    /**
     * Number of the last page requested, starting at 1. It moves before each request and steps
     * back when a load-more fails.
     */
    private int pageIndex = 1;

    /**
     * Both launch overloads put the item under the "data" key, which onCreate and
     * onSaveInstanceState also use.
     */
    public static void launch(Fragment fragment, ElementRsBean.DataBean rsInfoData) {
        Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
        intent.putExtra("data", rsInfoData);
        fragment.startActivity(intent);
    }

    public static void launch(Activity activity, ElementRsBean.DataBean rsInfoData) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("data", rsInfoData);
        activity.startActivity(intent);
    }

    /**
     * The orientation is captured before the base onCreate runs. A restored state takes priority
     * over the intent, so after recreation the item comes from the bundle written by
     * onSaveInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            rsInfoData = getIntent().getParcelableExtra("data");
        } else {
            rsInfoData = savedInstanceState.getParcelable("data");
        }
        setTitle("详情");
        initRelatedVideoUI();
        initPlayerUI();

        // A long press on the video surface opens the collect sheet. Returning true consumes the
        // press so no ordinary click follows.
        mPlayback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCollectDialog();
                return true;
            }
        });
    }

    /**
     * Builds a bottom sheet with two buttons. Collect sends the current item's path, format and
     * name to collectModel and then dismisses the sheet; cancel only dismisses it. Both click
     * listeners close over the local dialog, so the view tags are not what they dismiss.
     */
    private void showCollectDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_collect, null);

        View btnCollect = ButterKnife.findById(contentView, R.id.btn_collect);
        btnCollect.setTag(dialog);
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectModel(rsInfoData.getFilePath(), rsInfoData.getFormat(), rsInfoData.getFileName());
                dialog.dismiss();
            }
        });

        View camera = ButterKnife.findById(contentView, R.id.btn_cancel);
        camera.setTag(dialog);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    //点击确认收藏时调用
    public void collectModel(String filepath, String format, String modulename) {
        // Sends a collect request with type 2 and an empty last argument. The reply body is parsed
        // as JSON: an "error" field of 0 shows the success toast, and any other value shows the
        // failure toast and ends the stream with an error. Both subscriber callbacks are empty, so
        // the toasts and the transformer's own failure text are the only feedback the user gets.
        JRetrofitHelper.requesetcollect(2, modulename, filepath, format, "")
                .compose(JRxUtils.rxRetrofitHelper(this, null, "收藏请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        try {
                            JSONObject js = new JSONObject(responseBody.string());
                            if (js.getInt("error") != 0) {
                                JToastUtils.show("收藏失败");
                                throw Exceptions.propagate(new Throwable(js.getString("message")));
                            }
                            JToastUtils.show("收藏成功");
                            return js.getString("error").toString();
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String version) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


    /**
     * Undoes onStop: resumes a video that onStop paused, then registers the network receiver and
     * starts the three polling streams again, because onStop dropped the receiver.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mForcePaused) {
            mPlayback.start();
            mForcePaused = false;
        }
        registNetworkChangeReceiver();
        registDynamicState();
    }

    /**
     * Playback starts by itself only on a connected WiFi network. On mobile data or with no
     * connection, the play icon is shown instead and the user starts playback through
     * togglePlayPause.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // WiFi网络下直接播放
            startPlayback();
        } else {
            mImgPlayPause.setVisibility(View.VISIBLE);
            mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_MIRACAST_TV must match the request code passed in onTVScreenInput. The TV screen
        // returns a position in milliseconds, which becomes whole seconds clamped to
        // mMaxProgressTime. For example, 95400 ms gives 95 s, and with a 90 s video it is clamped
        // to 90.
        if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_MIRACAST_TV) {
            int totalCurrentAllSeconds2MiniSeconds = data.getIntExtra("video_Seek_Position", 0);
            int totalCurrentAllSeconds2Seconds = totalCurrentAllSeconds2MiniSeconds / 1000;
            if (totalCurrentAllSeconds2Seconds > mMaxProgressTime)
                totalCurrentAllSeconds2Seconds = mMaxProgressTime;

            mSeekBar.setProgress(totalCurrentAllSeconds2Seconds);
            mFromUser = false;//标记为自动触发，以便回调中不会再触发一次
            // Converts seconds back to milliseconds through the ratio to the full duration. For
            // example, 90 of 90 seconds on a 90500 ms video seeks to 90500.
            mPlayback.seekTo((int) (totalCurrentAllSeconds2Seconds * 1.f / mMaxProgressTime * mPlayback.getDuration()));//TV还回的时间后，本地播放器在此seek

            /**
             * Delay MediaController to Hide
             * 打开MediaController用户手动拖动时特效显示，手动拖动完毕后触发本key
             **/
            JRxBus.getInstance().post(new AndroidMediaController.MediaControllerHideDelay(true));
        }
    }

    /**
     * Unregisters the receiver so it cannot fire while the activity is stopped. The finally block
     * clears the field even if unregistering throws, so a later onStop does not try again. A video
     * still playing is paused and flagged for onStart to resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mNetworkChangeReceiver != null) {
            try {
                unregisterReceiver(mNetworkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mNetworkChangeReceiver = null;
            }
        }
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mForcePaused = true;
        }
    }

    /**
     * Stops the player, then drops any buffering runnable still pending so it cannot animate views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        stopPlayback();
        mViewLoadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * In portrait, the action bar and detail content come back and the player is 210dp tall. In
     * landscape, the window goes fullscreen, the content is hidden and the player fills the
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mImgFullscreen.setImageResource(isPortrait ? R.drawable.ic_video_fullscreen : R.drawable.ic_video_fullscreen_exit);
        if (isPortrait) {
            setActionBarVisible(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContentLayout.setVisibility(View.VISIBLE);
            mPlayerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp210)));
            // The controller is replaced only before the first play. The portrait set includes the
            // TV-cast button; the landscape set includes the back arrow and the marquee title
            // instead.
            if (mIsNeverPlay)
                mPlayback.setMediaController(new AndroidMediaController(this, Lists.newArrayList(mViewDim, mTVInput, mImgPlayPause, mLytMediaController)));
        } else {
            setActionBarVisible(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContentLayout.setVisibility(View.GONE);
            mPlayerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mIsNeverPlay)
                mPlayback.setMediaController(new AndroidMediaController(this, Lists.newArrayList(mViewDim, mBackImg, mImgPlayPause, mLytMediaController, mVideoTitle)));
        }
    }

    /**
     * Stores the item under the same "data" key that onCreate reads on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", rsInfoData);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_video_detail_resourcepush;
    }

    /**
     * In portrait, back stops playback and leaves the activity. In landscape, it only rotates back
     * to portrait through toggleFullscreen, so a landscape back press never exits.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            stopPlayback();
            super.onBackPressed();
        } else {
            toggleFullscreen();
        }
    }

    /**
     * Pauses local playback and hides the controls before opening the cast screen for a result.
     * onActivityResult then seeks to whatever position the TV screen reports.
     */
    @OnClick(R.id.tv_input)
    void onTVScreenInput() {
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        }
        mPlayback.mediaControlsHide();
        Intent intent = new Intent(this, MiracastActivity.class);
        // Uses the same URL rule as startPlayback: the preview path when the item is converted
        // (isConverted == 1), otherwise the original file path. The extras pass the duration both
        // in milliseconds and in seconds.
        intent.putExtra("url", rsInfoData.getIsConverted() == 1 ? rsInfoData.getFilePreview() : rsInfoData.getFilePath());
        intent.putExtra("put_screen_total_time", mVideoTotalTime);
        intent.putExtra("put_screen_max_time", mMaxProgressTime);
        intent.putExtra("has_TV_Seek_Position", false);
        startActivityForResult(intent, JConstants.REQUEST_MIRACAST_TV);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Requests the opposite of the current orientation. The resulting configuration change is
     * handled in onConfigurationChanged.
     */
    @OnClick(R.id.img_full_screen)
    void toggleFullscreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * There are three cases. A playing video is paused. A video that has never played starts
     * fresh, after a confirmation dialog when on mobile data. A paused, already prepared video
     * resumes with start().
     */
    @OnClick(R.id.img_play_pause)
    void togglePlayPause() {
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        } else if (mIsNeverPlay) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Only a connected mobile network triggers the data-usage prompt. WiFi, other
            // connection types, and no connection at all go straight to startPlayback, and any
            // error surfaces later through onError.
            if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mNetworkPromptDialog = new AlertDialog.Builder(VideoDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("当前网络为手机网络，点击允许按钮播放将会消耗您的数据流量。")
                        .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startPlayback();
                                mImgPlayPause.setImageResource(R.drawable.ic_media_pause);
                            }
                        })
                        .setOnCancelListener(null)
                        .create();
                mNetworkPromptDialog.show();
            } else {
                startPlayback();
            }
        } else {
            mPlayback.start();
            mImgPlayPause.setImageResource(R.drawable.ic_media_pause);
        }
    }

    @OnClick(R.id.img_back)
    void backPressed() {
        onBackPressed();
    }

    /**
     * Retry button on the error layout. With no available network, it only shows a toast and the
     * error layout stays visible.
     */
    @OnClick(R.id.btn_refresh)
    void refreshPaly() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            animViewGone(mErrorLayout);
            historyPosition = mSeekBar.getProgress();
            // A video that has played before is reloaded and then seeked one second before the
            // saved point. For example, progress 42 becomes 41 and the seek goes through
            // onStopTrackingTouch, while 0 or 1 becomes 0. A video that has never played, or whose
            // progress is 0, starts fresh.
            if (historyPosition > 0 && !mIsNeverPlay) {
                mPlayback.reload();
                mPlayback.start();
                mSeekBar.setProgress(historyPosition - 1 > 0 ? historyPosition - 1 : 0);
                onStopTrackingTouch(mSeekBar);
            } else {
                startPlayback();
            }
        } else {
            JToastUtils.show("无网络连接");
        }
    }

    /**
     * Reacts only to taps on an item's content_layout inside the related-resource adapter. Before
     * any navigation, the item is added to the browsing history, and browse-count changes are
     * written back into mAdapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.content_layout && adapter instanceof TeaResourceHomeFragment.ElementRsAdapter) {
            ElementRsBean.DataBean bean = ((TeaResourceHomeFragment.ElementRsAdapter) adapter).getItem(position);
            FilePreviewUtils fileUtils = FilePreviewUtils.getIntence(this)
                    .addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
                        @Override
                        public void onBrowseNumChange(int position, String newNumber) {
                            mAdapter.updateBrowseNum(position, newNumber);
                        }
                    })
                    .add2BrowsingHistory(bean.getId(), bean.getType() + "");
            // Items without a supplier ID are local: videos open another VideoDetailActivity on
            // top of this one, and other formats go to the file previewer. Supplier items open the
            // web view on their preview URL, flagged as supplier video when resourceType is 1.
            if (TextUtils.isEmpty(bean.getSupplierID())) {
                if (JAttachUtils.isVideo(bean.getFormat())) {
                    launch(this, bean);
                } else {
                    fileUtils.preview(bean.getFilePath(), bean.getFormat(), bean.getFilePreview(), bean.getIsConverted() + "", bean.getFileImgPath(), bean.getCustomFileName());
                }
            } else {
                Intent intent = new Intent(this, JWebViewActivity.class);
                if (bean.getResourceType() == 1) {
                    intent.putExtra("supplier_video", true);
                }
                intent.putExtra("url", bean.getFilePreview());
                startActivity(intent);
            }
        }
    }

    /**
     * Handles only buffering start and end, returning true for them and false for every other
     * code.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        JLogUtils.i("TAG", "MediaPlayer onInfo = " + what + ",extra = " + extra);
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                //为防止在openVideo不久后就缓冲而使loading立马闪现的情况
                mViewLoadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animViewGone(mImgPlayPause);
                        animViewVisible(pbLoading);
                        animViewVisible(mTcpSpeedTv);
                    }
                }, 1000);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Removing every pending callback cancels a buffering indicator that has not
                // appeared yet. If buffering ends within the 1000 ms delay, the spinner never
                // shows.
                mViewLoadHandler.removeCallbacksAndMessages(null);
                animViewGone(pbLoading);
                animViewGone(mTcpSpeedTv);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Marks the video as played and prepared and fills the time views. It also hides the loading,
     * speed and thumbnail overlays and reveals the timeline and cast button.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        JLogUtils.i(TAG, "onPrepared");
        mIsNeverPlay = false;
        mImgPlayPause.setImageResource(R.drawable.ic_media_pause);
        // Example: a 125300 ms duration gives mVideoTotalTime 125300 and a seek-bar max and
        // mMaxProgressTime of 125 seconds.
        mVideoTotalTime = (int) mp.getDuration();
        mMaxProgressTime = (int) (mp.getDuration() / 1000);
        mCurrentTimeTv.setText(YTimeUtils.stringForTime((int) mp.getCurrentPosition()));
        mTotalTimeTv.setText(YTimeUtils.stringForTime((int) mp.getDuration()));
        mSeekBar.setMax((int) (mp.getDuration() / 1000));
        animViewGone(pbLoading);
        animViewGone(mTcpSpeedTv);
        animViewGone(mThumbLayout);
        mPrepared = true;
        mIsRePlay = false;
        mTimelineLayout.setVisibility(View.VISIBLE);
        mTVInput.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the seek bar and the time text to zero, shows the play icon and hides the cast
     * button. mIsNeverPlay stays false, so the next tap on play takes the resume branch.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mTVInput.setVisibility(View.GONE);
        mCurrentTimeTv.setText(YTimeUtils.stringForTime(0));
        mSeekBar.setProgress(0);
        mImgPlayPause.setImageResource(R.drawable.ic_media_play);
    }

    /**
     * The error text depends on whether a network is available. Every code hides the loading
     * overlays and shows the error layout with its retry button.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        JLogUtils.i("TAG", "MediaPlayer OnError = " + what + ",extra = " + extra);
        mTVInput.setVisibility(View.GONE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            mErrorDescTv.setText("呀~，播放出错了");
        } else {
            mErrorDescTv.setText("世界上最遥远的距离就是断网");
        }
        // The two listed codes differ from the rest only in the return value handed back to the
        // player view: true for these, false for all others.
        switch (what) {
            case -38:
            case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                animViewGone(pbLoading);
                animViewGone(mTcpSpeedTv);
                animViewGone(mThumbLayout);
                animViewVisible(mErrorLayout);
                return true;
            default:
                animViewGone(pbLoading);
                animViewGone(mTcpSpeedTv);
                animViewGone(mThumbLayout);
                animViewVisible(mErrorLayout);
                return false;
        }
    }

    /**
     * Runs for every progress change, whether from a drag or from polling. It shows the cast
     * button and converts the seconds-based progress into a millisecond time string.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mTVInput.getVisibility() != View.VISIBLE)
            mTVInput.setVisibility(View.VISIBLE);
        // Example: progress 30 with max 125 on a 125300 ms video gives 30 / 125 × 125300 = 30072
        // ms.
        mCurrentTimeTv.setText(YTimeUtils.stringForTime((int) (progress * 1.f / mSeekBar.getMax() * mPlayback.getDuration())));
    }

    /**
     * Setting mFromUser pauses position polling, and the bus event with false tells the media
     * controller not to auto-hide while the drag lasts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //拖动开始
        mFromUser = true;
        JRxBus.getInstance().post(new AndroidMediaController.MediaControllerHideDelay(false));
    }

    /**
     * The same ratio used for display picks the seek target. For example, progress 60 of 125 on a
     * 125300 ms video seeks to 60144 ms. The bus event with true lets the controller hide again
     * after its delay.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mFromUser = false;
        mPlayback.seekTo((int) (seekBar.getProgress() * 1.f / seekBar.getMax() * mPlayback.getDuration()));//手动拖动完毕后在此seek
        /**
         * Delay MediaController to Hide
         * 打开MediaController用户手动拖动时特效显示，手动拖动完毕后触发本key
         **/
        JRxBus.getInstance().post(new AndroidMediaController.MediaControllerHideDelay(true));
    }

    /**************************************************内部方法**********************************************************/

    /**
     * Init Player UI
     * 初始化UI
     */
    private void initPlayerUI() {
        // The initial controller, used before any rotation, holds the dim layer, the play/pause
        // button and the controller bar.
        mPlayback.setMediaController(new AndroidMediaController(this, Lists.newArrayList(mViewDim, mImgPlayPause, mLytMediaController)));
        // Gesture seeks on the video surface go through the same seek-bar handlers as a drag, so
        // both paths share the mFromUser flag and the seek conversion. The update value is passed
        // straight to setProgress, so it is read in seek-bar units.
        mPlayback.setOnUserSeekChangeListener(new IjkVideoView.OnUserSeekChangeListener() {

            @Override
            public void onUserStartSeek() {
                onStartTrackingTouch(mSeekBar);
            }

            @Override
            public void onUserSeekUpdate(int time) {
                mSeekBar.setProgress(time);
            }

            @Override
            public void onUserStopSeek() {
                onStopTrackingTouch(mSeekBar);
            }
        });
        // The marquee title is set only for items that carry a course catalog ID.
        if (!TextUtils.isEmpty(rsInfoData.getBsCourseCatalogID())) {
            mVideoTitle.setText(rsInfoData.getCustomFileName());
        }

        // 调整音量控制
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 设置屏幕常亮
        mPlayback.setKeepScreenOn(true);
        // 监听播放器的回调
        mPlayback.setOnPreparedListener(this);
        mPlayback.setOnInfoListener(this);
        mPlayback.setOnCompletionListener(this);
        mPlayback.setOnErrorListener(this);
        // 设置SeekBar
        mSeekBar.setOnSeekBarChangeListener(this);

        //加载缩略图
        if (!TextUtils.isEmpty(rsInfoData.getFileImgPath())) {
            // Uses the item's image URL when present, and otherwise takes a thumbnail from the
            // video file itself.
            Glide.with(this).load(rsInfoData.getFileImgPath()).into(mThumbImg);
        } else {
            JVideoThumbUtils.load(this, rsInfoData.getFilePath(), mThumbImg);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no available network at startup, the error layout is shown at once instead of the
        // thumbnail and loading views.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            animViewGone(pbLoading);
            animViewGone(mTcpSpeedTv);
            animViewGone(mThumbLayout);
            animViewVisible(mErrorLayout);
            mErrorDescTv.setText("世界上最遥远的距离就是断网");
        }
        mTitleTv.setText(rsInfoData.getCustomFileName());
        mFfromTv.setText(rsInfoData.getUnitName());
        mEmpNameTv.setText(rsInfoData.getEmpName());
        mReleaseTimeTv.setText(YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm:ss", rsInfoData.getReleaseTime(), "yyyy-MM-dd"));
    }

    /**
     * 初始化相关视频列表
     */
    private void initRelatedVideoUI() {
        // Pull-to-refresh is off, so only load-more can fire. Both listener methods request the
        // next page, and none of them resets the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchRelatedVideo(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchRelatedVideo(false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).hideLastDivider(true));
        mAdapter = new TeaResourceHomeFragment.ElementRsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEmptyView(getEmptyView());
        searchRelatedVideo(true);
    }

    /**
     * A reset goes back to page 1 and replaces the list. Otherwise the next page is requested and
     * appended. Example: after page 1, a load-more asks for page 2; if that fails, pageIndex
     * returns to 1 so the next attempt asks for page 2 again.
     */
    private void searchRelatedVideo(final boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        JRetrofitHelper.searchRelatedVideo(rsInfoData.getId(), rsInfoData.getType(), pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<ElementRsBean>() {
                    @Override
                    public void call(ElementRsBean bean) {
                        if (isReset) {
                            mAdapter.setNewData(bean.getData());
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(bean.getData());
                            refreshLayout.finishLoadmore();
                        }
                        // A short page ends paging. For example, 7 items against PAGE_SIZE 10
                        // disables load-more, and nothing in this code turns it back on.
                        if (bean.getData().size() < PAGE_SIZE) {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is logged, and the list keeps what it had.
                        JLogUtils.i(TAG, "查询相关视频信息失败：" + JThrowableUtils.toMessage(throwable));
                        if (isReset) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            // Undoes the increment from the start of this call so a failed page is
                            // requested again rather than skipped.
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Built once in initRelatedVideoUI and shown by the adapter whenever the list has no items.
     */
    private View getEmptyView() {
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(empty, R.id.empty_view);
        textView.setText("暂无资源");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return empty;
    }

    /**
     * Regist Network Change Receiver
     * 注册网络变化监听器，因为默认播放忽略网络状态
     * 这里我们对手机网络进行处理提示是否继续播放
     */
    private void registNetworkChangeReceiver() {
        // Reacts to connectivity broadcasts only after the video has been prepared. A switch to
        // mobile data pauses a playing video and asks whether to continue; a switch to WiFi
        // resumes a video this receiver or onStop paused.
        mNetworkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!mPrepared) return;
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (mPlayback.isPlaying()) {
                        mPlayback.pause();
                        mForcePaused = true;
                    }
                    //弹出提示是否继续播放
                    if (mNetworkPromptDialog == null || !mNetworkPromptDialog.isShowing()) {
                        // A new prompt is built only when none is showing, so repeated broadcasts
                        // do not stack dialogs. Play resumes only a force-paused video, while exit
                        // finishes the activity.
                        mNetworkPromptDialog = new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("当前网络为手机网络，点击允许按钮播放将会消耗您的数据流量。")
                                .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mForcePaused) {
                                            mPlayback.start();
                                            mForcePaused = false;
                                        }
                                    }
                                })
                                .setOnCancelListener(null)
                                .create();
                        mNetworkPromptDialog.show();
                    }
                } else if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (mForcePaused) {
                        mPlayback.start();
                        mForcePaused = false;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Starts three polling streams each time onStart runs, all composed through bindToLifecycle:
     * the playback position every 300 ms, the buffered range every 300 ms, and the network speed
     * text every 500 ms.
     */
    private void registDynamicState() {
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return mPrepared && mPlayback.isPlaying() && !mFromUser;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Converts milliseconds to whole seconds. For example, a position of 61850
                        // ms sets progress 61.
                        mSeekBar.setProgress((mPlayback.getCurrentPosition() / 1000));
                    }
                });

        Observable.interval(300, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // Keeps polling until the secondary progress reaches the duration in whole
                        // seconds. It also skips ticks before onPrepared, when no duration is
                        // known.
                        return mPrepared && mSeekBar.getSecondaryProgress() != mPlayback.getDuration() / 1000;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mPlayback.getBufferPercentage() == 100) {
                            mSeekBar.setSecondaryProgress(mSeekBar.getMax());
                        } else {
                            // Example: 40% buffered on a 125300 ms video gives 0.4 × 125300 / 1000
                            // = 50.12, stored as 50. A full 100% uses the seek-bar max directly.
                            mSeekBar.setSecondaryProgress((int) (mPlayback.getBufferPercentage() / 100.f * mPlayback.getDuration() / 1000.f));
                        }
                    }
                });

        // The speed text is refreshed only while it is visible, which is between the delayed
        // buffering-start animation and buffering end or preparation.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return mTcpSpeedTv.getVisibility() == View.VISIBLE;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mTcpSpeedTv.setText(mPlayback.getTcpSpeed());
                    }
                });
    }

    /**
     * Uses the same URL choice as the cast screen: the preview path when converted, otherwise the
     * file path. The loading spinner stays visible until onPrepared or onError hides it.
     */
    private void startPlayback() {
        mPlayback.setVideoPath(rsInfoData.getIsConverted() == 1 ? rsInfoData.getFilePreview() : rsInfoData.getFilePath());
        mPlayback.start();
        animViewVisible(pbLoading);
    }

    private void stopPlayback() {
        mPlayback.stopPlayback();
    }

    /**
     * Fades to transparent over 400 ms and sets GONE only when the fade ends, so the view stays
     * laid out while it fades.
     */
    private void animViewGone(final View v) {
        v.animate().alpha(0.f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Sets VISIBLE when the animation starts so the 400 ms fade-in can be seen. This pairs with
     * animViewGone, which leaves the alpha at 0.
     */
    private void animViewVisible(final View v) {
        v.animate().alpha(1.f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        }).start();
    }
}
