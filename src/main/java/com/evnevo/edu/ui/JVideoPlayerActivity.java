/*
 * Plays a video from a URL given in the launching intent, with a seconds-based seek bar, a
 * buffering overlay, a thumbnail, fullscreen by orientation and a long-press sheet that sends the
 * video to a collect request. Playback starts in onPostCreate, unless the network check preference
 * is on and the network is mobile, in which case a dialog must be accepted first. From onStart, a
 * connectivity receiver repeats that check and pauses playback under mForcePaused, so onStart, the
 * dialog or a switch to Wi‑Fi can resume it. Three lifecycle-bound interval streams poll the
 * player to move the seek bar, fill the buffered secondary progress and show TCP speed, all gated
 * until onPrepared sets mPrepared. The mEduVideo flag drops the media controller, network checks
 * and speed readout, and restarts playback on completion.
 */
package com.evnevo.edu.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.media.AndroidMediaController;
import com.evnevo.edu.media.IjkVideoView;
import com.evnevo.edu.miracast.MiracastActivity;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.MarqueeTextView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class JVideoPlayerActivity extends RxAppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener {
    private static final String TAG = "JVideoPlayerActivity";
    /**
     * When true, no media controller or network receiver is set up, the speed readout is not
     * refreshed and onCompletion restarts playback.
     */
    private boolean mEduVideo;
    /**
     * Set only in onPrepared; until then the position and buffer polls and the network receiver do
     * nothing.
     */
    private boolean mPrepared;
    /**
     * Created and registered in onStart only when network checks apply; onStop unregisters it and
     * nulls it, so each onStart registers a fresh receiver.
     */
    private BroadcastReceiver mNetworkChangeReceiver;
    /**
     * Shared by onPostCreate and the receiver; the receiver builds a new dialog only when none is
     * showing, so repeated broadcasts do not stack prompts.
     */
    private Dialog mNetworkPromptDialog;
    private String mUrl;
    /**
     * Set when playback is paused by onStop or by the mobile-network receiver, and cleared by
     * whichever path resumes it; a pause made through togglePlayPause alone does not set it, so
     * onStart does not resume that pause.
     */
    private boolean mForcePaused;
    /**
     * Duration in milliseconds from onPrepared, passed to the casting screen.
     */
    private int mTotalTime;
    /**
     * Duration in whole seconds, equal to the seek bar max; for 125400 ms it is 125. It clamps and
     * scales the position returned from casting.
     */
    private int mMaxProgressTime;
    /**
     * True between the start and stop of a drag, so the position poll does not move the thumb
     * under the user's finger.
     */
    private boolean mFromUser;
    private String mThumbUrl;
    /**
     * Only consulted when there is no thumbnail URL; then a frame taken from the video itself is
     * shown.
     */
    private boolean mShowFirstFrame;
    @BindView(R.id.btn_input) ImageView mTVInput;
    @BindView(R.id.imgPlayPause) ImageView mImgPlayPause;
    @BindView(R.id.lyt_thumb) View mLytThumb;
    @BindView(R.id.img_thumb) ImageView mImgThumb;
    @BindView(R.id.playback) IjkVideoView mPlayback;
    @BindView(R.id.view_loading) View mViewLoading;
    @BindView(R.id.view_error) View mViewError;
    @BindView(R.id.progressBar) AppCompatSeekBar mProgressBar;
    @BindView(R.id.txt_tcp_speed) TextView mTxtTcpSpeed;
    @BindView(R.id.viewDim) View mViewDim;
    @BindView(R.id.imgFullscreen) ImageView mImgFullscreen;
    @BindView(R.id.txtCurrent) TextView mTxtCurrent;
    @BindView(R.id.txtTotal) TextView mTxtTotal;
    @BindView(R.id.toolbar_lyt) ViewGroup mLytMediaController;
    @BindView(R.id.video_title) MarqueeTextView mTitle;
    @BindView(R.id.img_back) ImageView mImgBack;
    /**
     * Passed through to the collect request; onSaveInstanceState does not store it.
     */
    private String format;
    /**
     * Holds the delayed buffering overlay; it is cleared when buffering ends and in onDestroy.
     */
    private Handler mViewLoadHandler = new Handler();
    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        String title = null;
        // On first launch all values come from intent extras. After recreation most come from the
        // saved bundle, but format and filename are read from the intent again because they are
        // not saved.
        if (savedInstanceState == null) {
            format = getIntent().getStringExtra("format");
            mUrl = getIntent().getStringExtra("video_path");
            filename = getIntent().getStringExtra("fileName");
            mEduVideo = getIntent().getBooleanExtra("edu_video", false);
            mThumbUrl = getIntent().getStringExtra("thumb_url");
            mShowFirstFrame = getIntent().getBooleanExtra("show_first_frame", false);
            title = getIntent().getStringExtra("title");
        } else {
            format = getIntent().getStringExtra("format");
            mUrl = savedInstanceState.getString("video_path");
            filename = getIntent().getStringExtra("fileName");
            mEduVideo = savedInstanceState.getBoolean("edu_video");
            mThumbUrl = savedInstanceState.getString("thumb_url");
            mShowFirstFrame = savedInstanceState.getBoolean("show_first_frame");
            title = savedInstanceState.getString("title");
        }

        JLogUtils.i(TAG, "Play video url:" + mUrl);
        // With no URL there is nothing to play, so the activity closes before inflating its
        // layout; the return matters because the code below needs the bound views.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        // Makes the hardware volume keys change the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_video_player);

        ButterKnife.bind(this);

        // Only non-edu videos get the controller, which is handed these views. Seeks made through
        // the controller are routed into the same touch handlers as the seek bar, so mFromUser and
        // the hide-delay events behave the same either way.
        if (!mEduVideo) {
            mPlayback.setMediaController(
                    new AndroidMediaController(this, Lists.newArrayList(mViewDim, mImgBack, mTVInput,
                            mImgPlayPause, mLytMediaController, mTitle)));
            mPlayback.setOnUserSeekChangeListener(new IjkVideoView.OnUserSeekChangeListener() {

                @Override
                public void onUserStartSeek() {
                    onStartTrackingTouch(mProgressBar);
                }

                @Override
                public void onUserSeekUpdate(int progress) {
                    mProgressBar.setProgress(progress);
                }

                @Override
                public void onUserStopSeek() {
                    onStopTrackingTouch(mProgressBar);
                }
            });
        }
        mPlayback.setKeepScreenOn(true);
        mPlayback.setOnPreparedListener(this);
        mPlayback.setOnInfoListener(this);
        mPlayback.setOnCompletionListener(this);
        mPlayback.setOnErrorListener(this);
        // A long press on the video opens the collect sheet.
        mPlayback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImagePickerDialog();
                return true;
            }
        });
        mProgressBar.setOnSeekBarChangeListener(this);


        // Thumbnail priority: an explicit thumbnail URL is loaded with Glide; otherwise a video
        // frame is shown for edu videos or when show_first_frame is set; otherwise no thumbnail is
        // loaded.
        if (!TextUtils.isEmpty(mThumbUrl)) {
            Glide.with(this).load(mThumbUrl)
                    .into(mImgThumb);
        } else if (mEduVideo || mShowFirstFrame) {
            JVideoThumbUtils.load(this, mUrl, mImgThumb);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    /**
     * Builds a new bottom sheet on each call. Collect sends the current URL and file name, then
     * dismisses; cancel only dismisses.
     */
    private void showImagePickerDialog() {
        final BottomSheetDialog dialog = new
                BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_collect, null);
        View btnCollect = ButterKnife.findById(contentView, R.id.btn_collect);
        btnCollect.setTag(dialog);
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                collectModel(mUrl, filename);
                dialog.dismiss();
            }
        });
        View btnCancel = ButterKnife.findById(contentView, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Sends a collect request with type 2, the file name, the path, the format and an empty
     * string. The response's JSON "error" field picks the toast: non-zero shows failure and throws
     * the server message, which the catch rewraps, ending in the empty error action. So the toast
     * is the only feedback, and the returned string is not used.
     */
    public void collectModel(String path, String filename) {
        JRetrofitHelper.requesetcollect(2,filename,path,format,"")
                .compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "收藏请求失败"))
                .map(new Func1<ResponseBody, String>() {
                         @Override
                         public String call(ResponseBody responseBody) {
                             try {
                                 JSONObject jasonObject =
                                         new JSONObject(responseBody.string());
                                 if (jasonObject.getInt("error") != 0) {
                                     JToastUtils.show("收藏失败");
                                     throw Exceptions
                                             .propagate(new Throwable(jasonObject.getString("message")));
                                 } else {
                                     JToastUtils.show("收藏成功");
                                 }
                                 return jasonObject.getString("error").toString();
                             } catch (Exception e) {
                                 throw Exceptions.propagate(new Throwable(e.getMessage()));
                             }
                         }
                     }
                ).subscribe(new Action1<String>() {
            @Override
            public void call(String str) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a pause made by onStop or the receiver.
        if (mForcePaused) {
            mPlayback.start();
            mForcePaused = false;
        }
        // The preference is read again inside onReceive because "always allow" can turn checks off
        // while the receiver is still registered.
        if (!mEduVideo && JSharedPreferenceUtils.shouldCheckNetwork()) {
            mNetworkChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Until onPrepared runs, broadcasts are ignored, leaving the onPostCreate
                    // dialog as the only prompt before playback begins.
                    if (!mPrepared) {
                        return;
                    }

                    ConnectivityManager manager =
                            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // On a connected mobile network a playing video is paused and marked as
                    // force-paused before the prompt is shown.
                    if (JSharedPreferenceUtils.shouldCheckNetwork() && networkInfo != null
                            && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (mPlayback.isPlaying()) {
                            mPlayback.pause();
                            mForcePaused = true;
                        }
                        if (mNetworkPromptDialog == null || !mNetworkPromptDialog.isShowing()) {
                            mNetworkPromptDialog = new AlertDialog.Builder(context)
                                    .setTitle("提示")
                                    .setMessage("当前网络为手机网络，点击允许按钮播放将会消耗您的数据流量。")
                                    .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The exit button closes the player.
                                            JVideoPlayerActivity.this.finish();
                                        }
                                    })
                                    .setNegativeButton("仅允许本次", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "Allow once" resumes only if this receiver or onStop
                                            // paused playback; checks stay on for later
                                            // broadcasts.
                                            if (mForcePaused) {
                                                mPlayback.start();
                                                mForcePaused = false;
                                            }
                                        }
                                    })
                                    .setPositiveButton("总是允许",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (mForcePaused) {
                                                        mPlayback.start();
                                                        mForcePaused = false;
                                                    }
                                                    // Besides resuming, this turns off further checks,
                                                    // so later broadcasts and later launches skip the
                                                    // prompt.
                                                    JSharedPreferenceUtils.disableCheckNetwork();
                                                }
                                            })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override public void onCancel(DialogInterface dialog) {
                                            // Cancelling by back or an outside touch leaves the
                                            // player, like the exit button.
                                            JVideoPlayerActivity.this.finish();
                                        }
                                    })
                                    .create();
                            mNetworkPromptDialog.show();
                        }
                    } else if (networkInfo != null && networkInfo.isConnected()
                            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // On Wi‑Fi any open prompt is dismissed and a forced pause is resumed; a
                        // disconnected network changes nothing.
                        if (mNetworkPromptDialog != null && mNetworkPromptDialog.isShowing()) {
                            mNetworkPromptDialog.dismiss();
                        }
                        if (mForcePaused) {
                            mPlayback.start();
                            mForcePaused = false;
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkChangeReceiver, filter);
        }

        // Every 300 ms, skipped while unprepared, paused or being dragged. The position is turned
        // into seconds to match the max that onPrepared sets.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object aLong) {
                        return mPrepared && mPlayback.isPlaying() && !mFromUser;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        // This is integer division of milliseconds. It truncates, so 65900 ms
                        // gives 65.
                        mProgressBar.setProgress(mPlayback.getCurrentPosition() / 1000);
                    }
                });

        // Runs until the secondary progress equals the duration in seconds. For 40% buffered of
        // 200000 ms it sets 0.4 × 200000 / 1000 = 80. At 100% it sets the max directly, so the bar
        // fills fully without going through the float formula.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object aLong) {
                        return mPrepared && mProgressBar.getSecondaryProgress()
                                != mPlayback.getDuration() / 1000;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        if (mPlayback.getBufferPercentage() == 100) {
                            mProgressBar.setSecondaryProgress(mProgressBar.getMax());
                        } else {
                            mProgressBar.setSecondaryProgress(
                                    (int) (mPlayback.getBufferPercentage() / 100f * mPlayback
                                            .getDuration() / 1000f));
                        }
                    }
                });

        // Updates the speed text every 500 ms, only while the label is visible and only for
        // non-edu videos.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(JRxUtils.rxIOSchedulerHelper())
                .compose(bindToLifecycle())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object aLong) {
                        return !mEduVideo && mTxtTcpSpeed.getVisibility() == View.VISIBLE;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        mTxtTcpSpeed.setText(mPlayback.getTcpSpeed());
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Decides how playback first starts: on mobile data with checks on, a prompt must be
        // answered; otherwise playback begins at once.
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        if (!mEduVideo && JSharedPreferenceUtils.shouldCheckNetwork() && netInfo != null
                && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            mNetworkPromptDialog = new AlertDialog.Builder(JVideoPlayerActivity.this)
                    .setTitle("提示")
                    .setMessage("当前网络为手机网络，点击允许按钮播放将会消耗您的数据流量。")
                    .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JVideoPlayerActivity.this.finish();
                        }
                    })
                    .setNegativeButton("仅允许本次", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is loaded yet at this point, so both allow buttons call
                            // startPlayback rather than resuming a pause.
                            startPlayback();
                        }
                    })
                    .setPositiveButton("总是允许",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startPlayback();
                                    // Also turns off the network check, so the receiver and later
                                    // launches no longer prompt.
                                    JSharedPreferenceUtils.disableCheckNetwork();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override public void onCancel(DialogInterface dialog) {
                            JVideoPlayerActivity.this.finish();
                        }
                    })
                    .create();
            // Playback is not started until a button is chosen, and cancelling finishes the
            // activity.
            mNetworkPromptDialog.show();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The icon shows the opposite action: enter fullscreen in portrait, exit in landscape.
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mImgFullscreen.setImageResource(
                portrait ? R.drawable.ic_video_fullscreen :
                        R.drawable.ic_video_fullscreen_exit);
        int flags = 0;
        // Landscape hides the navigation bar, also the status bar on Jelly Bean and up, and uses
        // sticky immersive mode on KitKat and up. Portrait passes 0, which brings the bars back.
        if (!portrait) {
            flags = JSDKUtils.hasJellyBean()
                    ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (JSDKUtils.hasKitkat())
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title comes from the intent, not the view. Format and file name are not saved, so
        // onCreate reads them from the intent.
        outState.putString("title", getIntent().getStringExtra("title"));
        outState.putString("video_path", mUrl);
        outState.putBoolean("edu_video", mEduVideo);
        outState.putString("thumb_url", mThumbUrl);
        outState.putBoolean("show_first_frame", mShowFirstFrame);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field is nulled in finally, so a failed unregister does not block the next onStart
        // from registering a new receiver.
        if (mNetworkChangeReceiver != null) {
            try {
                unregisterReceiver(mNetworkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mNetworkChangeReceiver = null;
            }
        }
        // Pausing here sets mForcePaused, so onStart resumes the video when the screen returns.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mForcePaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy also runs after the early finish in onCreate, where binding never happened and
        // mPlayback is null.
        if (mPlayback != null) {
            stopPlayback();
        }
        // Removes a pending buffering-overlay runnable so it cannot run after the activity is
        // destroyed.
        mViewLoadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startPlayback() {
        // The path is set before start; duration, seek bar max and mPrepared arrive later through
        // onPrepared.
        mPlayback.setVideoPath(mUrl);
        mPlayback.start();
    }

    private void stopPlayback() {
        mPlayback.stopPlayback();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // For a 125400 ms video: mTotalTime is 125400, and mMaxProgressTime and the seek bar max
        // are 125.
        mTotalTime = (int) mp.getDuration();
        mMaxProgressTime = (int) (mp.getDuration()/1000);
        mTxtCurrent.setText(YTimeUtils.stringForTime((int) mp.getCurrentPosition()));
        mTxtTotal.setText(YTimeUtils.stringForTime((int) mp.getDuration()));
        mProgressBar.setMax((int) (mp.getDuration() / 1000));
        animViewGone(mViewLoading);
        animViewGone(mTxtTcpSpeed);
        animViewGone(mLytThumb);

        // Set last, so the polls start only after the seek bar max is known.
        mPrepared = true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The overlay appears only if buffering lasts over one second; a BUFFERING_END
                // within that second cancels the runnable, so short stalls show nothing.
                mViewLoadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animViewVisible(mViewLoading);
                        animViewVisible(mTxtTcpSpeed);
                    }
                }, 1000);
                // Returns true for the two buffering cases it handles and false for any other info
                // code.
                return true;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mViewLoadHandler.removeCallbacksAndMessages(null);
                animViewGone(mViewLoading);
                animViewGone(mTxtTcpSpeed);
                return true;
        }
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Resets the time text, seek bar and icon to the start; only edu videos start playing
        // again.
        mTxtCurrent.setText(YTimeUtils.stringForTime(0));
        mProgressBar.setProgress(0);
        mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        if (mEduVideo) {
            mPlayback.start();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Only these two codes replace the loading, speed and thumbnail views with the error view
        // and return true; any other code returns false.
        if (what == -38 || what == IMediaPlayer.MEDIA_ERROR_UNKNOWN) {
            animViewGone(mViewLoading);
            animViewGone(mTxtTcpSpeed);
            animViewGone(mLytThumb);
            animViewVisible(mViewError);
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts seconds progress back to milliseconds for display. Progress 30 of max 120 with
        // a 120500 ms duration gives 0.25 × 120500 = 30125 ms. It runs for both polled and dragged
        // changes.
        mTxtCurrent
                .setText(YTimeUtils.stringForTime((int) (1f * progress / mProgressBar.getMax()
                        * mPlayback.getDuration())));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks the position poll and posts a hide-delay event with false, paired with true in
        // onStopTrackingTouch.
        mFromUser = true;
        JRxBus.getInstance()
                .post(new AndroidMediaController.MediaControllerHideDelay(false));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mFromUser = false;
        // The seek target in milliseconds is the progress fraction times the duration. Progress 60
        // of 125 with a 125400 ms duration gives 0.48 × 125400 = 60192 ms.
        int progress = (int) (1f * seekBar.getProgress() / seekBar.getMax() * mPlayback
                .getDuration());
        mPlayback.seekTo(progress);
        JRxBus.getInstance()
                .post(new AndroidMediaController.MediaControllerHideDelay(true));
    }

    /**
     * Flips play state and sets the icon to the action that the next tap would take.
     */
    void togglePlayPause() {
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        } else {
            mPlayback.start();
            mImgPlayPause.setImageResource(R.drawable.ic_media_pause);
        }
    }

    /**
     * Requests the opposite fixed orientation; the icon and system bars then change in
     * onConfigurationChanged.
     */
    void toggleFullscreen() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    void backPressed() {
        onBackPressed();
    }

    /**
     * Pauses local playback and hides the controls before opening the casting screen. It passes
     * the URL, the duration in milliseconds and the duration in seconds.
     */
    void onTVScreenInput() {
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mImgPlayPause.setImageResource(R.drawable.ic_media_play);
        }
        mPlayback.mediaControlsHide();
        Intent intent = new Intent(this, MiracastActivity.class);
        intent.putExtra("url", mUrl);
        intent.putExtra("put_screen_total_time", mTotalTime);
        intent.putExtra("put_screen_max_time", mMaxProgressTime);
        // REQUEST_MIRACAST_TV is the request code onActivityResult checks for.
        startActivityForResult(intent, JConstants.REQUEST_MIRACAST_TV);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; in portrait it stops playback and leaves.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            stopPlayback();
            super.onBackPressed();
        } else {
            toggleFullscreen();
        }
    }

    /**
     * Fades out over 400 ms and sets GONE only at the end. Each call replaces the view's animator
     * listener.
     */
    private void animViewGone(final View v) {
        v.animate().alpha(0f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * Sets VISIBLE at the start of the fade so the rise in alpha can be seen.
     */
    private void animViewVisible(final View v) {
        v.animate().alpha(1f)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        v.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the casting screen is handled; its position in
        // milliseconds becomes seconds, capped at mMaxProgressTime.
        if (resultCode == RESULT_OK && requestCode == JConstants.REQUEST_MIRACAST_TV) {
            int seek = data.getIntExtra("video_Seek_Position", 0);
            seek = seek / 1000;
            seek = seek > mMaxProgressTime ? mMaxProgressTime : seek;
            mProgressBar.setProgress(seek);

            mFromUser = false;
            // Turns seconds back into a fraction of the duration. A returned 90500 ms becomes 90,
            // and with max 125 and a 125400 ms duration it seeks to 0.72 × 125400 = 90288 ms.
            mPlayback.seekTo((int) (1f * seek / mMaxProgressTime * mPlayback.getDuration()));
            JRxBus.getInstance()
                    .post(new AndroidMediaController.MediaControllerHideDelay(true));
        }
    }
}
