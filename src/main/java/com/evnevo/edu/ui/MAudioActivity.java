/*
 * Plays one audio stream from the "url" intent extra, with a play/pause button, a seek bar and
 * elapsed and total time labels. init creates the MediaPlayer and starts async preparation;
 * onPrepared sizes the seek bar to the duration, starts playback and starts the AudioHandler loop,
 * which reposts message 0 every second to copy the current position into the seek bar and the
 * elapsed label. Pausing, completion and teardown stop that loop by removing message 0. Leaving
 * the screen pauses playback, and onDestroy releases the player.
 */
package com.evnevo.edu.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.MarqueeTextView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MAudioActivity extends JBaseHeaderActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    String audioUrl;

    MediaPlayer mediaPlayer;
    ImageView mPlayIcon;
    TextView mAudioTvChang;
    TextView mAudioTvMax;
    AppCompatSeekBar mAdudioSeekbar;
    MarqueeTextView mAudioName;
    boolean isFinish;
    /**
     * Set only in onPrepared; toggling and stop() are skipped until it is true.
     */
    boolean isPrepared;
    /**
     * Starts true in init so the pause icon matches the automatic start in onPrepared.
     */
    boolean isPlay;

    void playChange() {
        this.playStatusChange();
    }

    void finishThis() {
        this.onBackPressed();
    }

    void finishThis2() {
        this.onBackPressed();
    }

    /**
     * 更改播放按钮状态
     */
    private void playStatusChange() {
        // Taps that arrive before preparation finishes are ignored.
        if (mediaPlayer != null && isPrepared) {
            // Pausing sends message 1 so the pending tick is dropped and the seek bar freezes;
            // resuming sends message 0 to restart the one-second loop.
            if (isPlay) {
                mPlayIcon.setImageResource(R.drawable.ic_media_play);
                mediaPlayer.pause();
                isPlay = false;
                isFinish = false;
                //移除
                handler.sendEmptyMessage(1);
            } else {
                //点击的时候时结束播放,需要在修改UI
                mPlayIcon.setImageResource(R.drawable.ic_media_pause);
                mediaPlayer.start();
                ////更新进度
                isPlay = true;
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_new_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setActionBarBackgroundAlpha(0);
        this.setTitle("");
        setStatusBarBackgroundAlpha(0);
        // Must be read before init, which parses it into the data source.
        audioUrl = getIntent().getStringExtra("url");
        mAudioName.setText(getIntent().getStringExtra("title"));
        //音频类只需要初始化一次就行
        init();
    }

    private void init() {
        setFinishOnTouchOutside(true);
        mediaPlayer = new MediaPlayer();
        handler = new AudioHandler(this);
        isPlay = true;
        mPlayIcon.setImageResource(R.drawable.ic_media_pause);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(this, Uri.parse(audioUrl));
        } catch (IOException e) {
            e.printStackTrace();
            JToastUtils.show("地址错误或文件不存在");
            // Returning here keeps prepareAsync from being called on a player with no data source.
            finish();
            return;
        }
        // Returns at once; playback continues in onPrepared when the player is ready.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnCompletionListener(this);
        mAdudioSeekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isPrepared = true;
        // The seek bar range is the duration in milliseconds, so progress and player position
        // share units: a 3-minute clip gives a max of 180000.
        mAdudioSeekbar.setMax(mediaPlayer.getDuration());
        mAdudioSeekbar.setProgress(0);
        mediaPlayer.start();
        handler.sendEmptyMessage(0);
        mAudioTvMax.setText(YTimeUtils.stringForTime(mediaPlayer.getDuration()));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN closes the screen; returning false makes the player also call
        // onCompletion, which resets the controls.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            JToastUtils.show("地址错误或文件不存在");
            finish();
        }
        return false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving through Home or a switch to another app is handled like Back: playback pauses
        // and the screen closes.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the update loop and releases the player before the base teardown.
        stopAudio();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Without this the next tick would overwrite the reset progress with the final position.
        handler.removeMessages(0);
        mAudioTvChang.setText("00:00");
        mAdudioSeekbar.setProgress(0);
        mPlayIcon.setImageResource(R.drawable.ic_media_play);
        isPlay = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for handler updates alike, so the label follows both.
        mAudioTvChang.setText(YTimeUtils.stringForTime(seekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged millisecond position and always resumes, whatever the prior state.
        mediaPlayer.seekTo(seekBar.getProgress());
        //拖动以后的状态是正在播放的
        isPlay = true;
        mPlayIcon.setImageResource(R.drawable.ic_media_pause);
        mediaPlayer.start();
        handler.sendEmptyMessage(0);
    }

    private AudioHandler handler;

    /**
     * Static with a weak reference so queued messages do not hold the activity strongly.
     */
    static class AudioHandler extends Handler {
        WeakReference<MAudioActivity> mActivityReference;

        AudioHandler(MAudioActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removing before reposting keeps a single pending tick, so sending 0 twice
                    // (after a seek) does not start two loops.
                    removeMessages(0);
                    mActivityReference.get().mAdudioSeekbar.setProgress(
                            mActivityReference.get().mediaPlayer.getCurrentPosition());
                    mActivityReference.get().mAudioTvChang.setText(YTimeUtils.stringForTime(mActivityReference.get().mediaPlayer.getCurrentPosition()));
                    sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    //移除
                    removeMessages(0);
                    break;
            }
        }
    }

    public void stopAudio() {
        if (handler != null) {
            // A null token removes every pending message and callback.
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            // stop() is only called once preparation has finished; release runs regardless, and
            // nulling the field lets onBackPressed skip the player.
            if (isPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
