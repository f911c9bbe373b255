/*
 * Plays one audio clip, given by URL in the AUDIO_URL intent extra, in a small window centred on
 * screen that closes on an outside touch. The play button toggles between stopVoicePlay, which
 * resets the bar and icon and releases the player, and startVoicePlay, which builds a fresh
 * MediaPlayer, prepares it asynchronously and, once prepared, starts playback and a 500 ms timer
 * that mirrors the position on the seek bar. Completion and destruction both stop the timer. The
 * player, the timer and the progress bar are the state these callbacks share.
 */
package com.evnevo.edu.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the clip's URL string, parsed with Uri.parse when playback starts.
     */
    public static final String AUDIO_URL = "audio_url";

    SeekBar mBar;
    TextView mTvLength;
    ImageView mBtnPause;
    String mAudioUrl;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private MediaPlayer mediaPlayer;
    /**
     * While true, timer ticks leave the bar untouched.
     */
    private boolean isChanging = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Works on the decor view's own layout params, which exist only once the window is
        // attached.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_audio_view);
        ButterKnife.bind(this);

        mAudioUrl = getIntent().getStringExtra(AUDIO_URL);

        setFinishOnTouchOutside(true);

        // Disabled so the bar only shows progress and cannot be dragged to seek.
        mBar.setEnabled(false);
        mBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.audio_image_seek), PorterDuff.Mode.SRC_ATOP);
        mBar.getThumb().setColorFilter(getResources().getColor(R.color.jtoolbar_color), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the timer before the views go away.
        stopVoicePlay();
        super.onDestroy();
    }

    private void stopVoicePlay() {
        mBar.setProgress(0);
        // Also runs before each start, so the icon shows play until the new clip has been
        // prepared.
        mBtnPause.setImageResource(R.mipmap.icon_homework_voice_play);

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * 播放暂停语音
     */
    void onPlayPauseClick(View v) {
        // Both branches stop first. A press while playing ends playback at once. Otherwise
        // startVoicePlay always begins with a null player and restarts the clip from zero instead
        // of resuming it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoicePlay();
        } else {
            stopVoicePlay();
            startVoicePlay(this, mAudioUrl, mBtnPause, mBar);
        }

    }

    private void startVoicePlay(Context context, String url, ImageView btnControl, SeekBar seekBar) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
        }
        try {
            // reset returns the player to its idle state so that setDataSource is accepted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is in milliseconds and is shown as whole seconds, e.g. 83500 ms
                    // becomes 83".
                    mTvLength.setText(mediaPlayer.getDuration() / 1000 + "\"");
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_pause);

                    // The bar's max is the duration in ms, so the positions the timer sets map
                    // directly onto it.
                    seekBar.setMax(mediaPlayer.getDuration());
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (isChanging) return;
                            // The bar is set on the main thread, where a stop resets it: a tick
                            // that was under way can't leave the bar at its position after a stop.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            if (AudioPlayerActivity.this.mediaPlayer != null && AudioPlayerActivity.this.mediaPlayer.isPlaying()) {
                                seekBar.setProgress(AudioPlayerActivity.this.mediaPlayer.getCurrentPosition());
                            } else {
                                seekBar.setProgress(0);
                            }
                                }
                            });
                        }
                    };
                    // The first tick fires at once and then every 500 ms, until a stop, completion
                    // or destroy cancels the timer.
                    mTimer.schedule(mTimerTask, 0, 500);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
                    seekBar.setProgress(0);

                   // Ends the ticks after playback finishes; the player is kept until the next
                   // stop.
                   mTimer.cancel();
                }
            });

        } catch (IOException e) {
            // The icon stays on play, as set by stopVoicePlay.
            JLogUtils.e(this.getClass().getSimpleName(), "AUDIO--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }

}
