/*
 * Plays one video at a time through a new AndroidMediaPlayer built by openVideo, drawing on the
 * SurfaceView added in the constructor whenever both exist. Two states drive it: mCurrentState
 * follows the player's callbacks, while mTargetState records what callers asked for. A start,
 * pause or seek made before preparation is therefore stored and applied in onPrepared. The
 * AndroidMediaController is attached and detached with the window. In onTouchEvent a tap toggles
 * the controller, and a drag wider than a twentieth of the view reports seconds to
 * OnUserSeekChangeListener without seeking the player itself.
 */
package com.evnevo.edu.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.evnevo.edu.utils.JLogUtils;

import java.io.IOException;
import java.util.Locale;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view over an IMediaPlayer: plays a path or url on a surface, keeps the start and seek the
 * screen asks for until the player is prepared, toggles the media controller on a tap and turns a
 * horizontal drag into a seek (reported through OnUserSeekChangeListener in seconds).
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    /**
     * Values for mCurrentState and mTargetState; isInPlaybackState treats PREPARED, PLAYING,
     * PAUSED and COMPLETED as the states where the player may be queried and commanded.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * A drag across the whole width seeks this many seconds.
     */
    private static final int SEEK_SECONDS_PER_WIDTH = 100;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private int mCurrentState = STATE_IDLE;
    /**
     * What callers asked for; release() leaves it alone, so a start() made before or during
     * preparation is carried out in onPrepared.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Pending seek in milliseconds, applied once in onPrepared; 0 means none, so a pending seek to
     * the very start is simply not replayed.
     */
    private long mSeekWhenPrepared;
    /**
     * Last percent from the buffering listener, reset to 0 in openVideo for each new video.
     */
    private int mBufferPercentage;

    private AndroidMediaController mMediaController;
    private OnUserSeekChangeListener mOnUserSeekChangeListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * Drag state for onTouchEvent: the x where the finger went down, whether a seek drag has
     * begun, and the playback position in whole seconds at that moment.
     */
    private float mDownX;
    private boolean mSeeking;
    private int mSeekStartSeconds;

    /**
     * Seeks made by dragging across the video, in seconds.
     */
    public interface OnUserSeekChangeListener {
        void onUserStartSeek();

        void onUserSeekUpdate(int progress);

        void onUserStopSeek();
    }

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so a player created later by openVideo can be given it; a
                // player that already exists gets the display now.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so openVideo does not hand a destroyed surface to a new player, and the
                // current player is told to stop drawing to it.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        // A new path starts from the beginning; mTargetState is kept, so a start() called earlier
        // still takes effect once prepared.
        mUri = Uri.parse(path);
        mSeekWhenPrepared = 0;
        openVideo();
    }

    /**
     * Opens the same video again from the position it had.
     */
    public void reload() {
        if (mUri == null) {
            return;
        }
        // The position is read before openVideo because release() discards the player; while not
        // yet prepared, the earlier pending seek is kept instead.
        mSeekWhenPrepared = isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
        long seek = mSeekWhenPrepared;
        openVideo();
        // Restored so the new player seeks there in onPrepared; mTargetState is untouched, so a
        // video that was playing resumes.
        mSeekWhenPrepared = seek;
    }

    private void openVideo() {
        release();
        if (mUri == null) {
            return;
        }
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The state changes before the caller's listener runs, so its calls to
                // getDuration, seekTo or start already reach the player. If that listener calls
                // seekTo, the seek goes straight to the player and clears the pending one, so the
                // step below is skipped.
                mCurrentState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Example: reload at 42,000 ms stores 42000; here the player seeks there, then the
                // value is cleared so it is not applied again.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                // Starts only when a caller asked for playback; after pause() or with no start()
                // the player stays prepared but still.
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The target also becomes COMPLETED, dropping the earlier play request; start()
                // can still replay because COMPLETED counts as a playback state.
                mCurrentState = STATE_COMPLETED;
                mTargetState = STATE_COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                JLogUtils.e(TAG, "Error: " + what + "," + extra);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                // True only when the caller's listener says it handled the error; with no listener
                // the result is false.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mBufferPercentage = percent;
            }
        });
        // Reset before the new source loads so getBufferPercentage does not show the previous
        // video's value.
        mBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // The surface is attached only if it already exists; otherwise surfaceCreated attaches
            // it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; the state moves on in onPrepared when the player is
            // ready.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            JLogUtils.e(TAG, "Unable to open content: " + mUri, e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * Pauses only a player that is actually playing; setting the target to PAUSED also cancels a
     * start still waiting for onPrepared.
     */
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * @param msec position in milliseconds; kept until the player is prepared
     */
    public void seekTo(int msec) {
        // When prepared, the seek happens now and any pending one is dropped; otherwise the
        // position waits in mSeekWhenPrepared, replacing an earlier one.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /**
     * Length in milliseconds, or -1 before the player is prepared.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // 0 before preparation, so a drag that begins then starts counting from 0 seconds.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    /**
     * Loading progress as shown under the spinner: the buffered share of the video.
     */
    public String getTcpSpeed() {
        return String.format(Locale.US, "%d%%", getBufferPercentage());
    }

    /**
     * Unlike release(), this also stops the player and resets mTargetState to IDLE, so a later
     * setVideoPath does not start playback until start() is called.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Keeps mTargetState, so the requested play or pause carries over to the player openVideo
     * creates next.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    public void setMediaController(AndroidMediaController controller) {
        // The old controller is detached so its bus subscription and pending hide end.
        if (mMediaController != null) {
            mMediaController.detach();
        }
        mMediaController = controller;
        // Attached now only if the view is in a window; otherwise onAttachedToWindow attaches it
        // later.
        if (controller != null && isAttachedToWindow()) {
            controller.attach();
        }
    }

    public void mediaControlsHide() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    public void setOnUserSeekChangeListener(OnUserSeekChangeListener listener) {
        mOnUserSeekChangeListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the controller's JRxBus subscription to the window; onDetachedFromWindow ends it
        // and removes the pending hide.
        if (mMediaController != null) {
            mMediaController.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mMediaController != null) {
            mMediaController.detach();
        }
        super.onDetachedFromWindow();
    }

    /**
     * A tap toggles the controls; a horizontal drag seeks, once the player is prepared.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for DOWN makes Android deliver this gesture's MOVE and UP events
            // here.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mSeeking = false;
                // Start point in whole seconds; for example, 61,500 ms gives 61.
                mSeekStartSeconds = getCurrentPosition() / 1000;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // A drag counts only past a twentieth of the width, such as 54 px on a 1080 px
                // view, so small movement during a tap does not seek. It also needs a prepared
                // player and a listener.
                if (!mSeeking && Math.abs(dx) > getWidth() / 20f && isInPlaybackState()
                        && mOnUserSeekChangeListener != null) {
                    mSeeking = true;
                    mOnUserSeekChangeListener.onUserStartSeek();
                }
                if (mSeeking) {
                    // Example: start 61 s, width 1080, dx 270 gives 61 + 25 = 86, then clamped
                    // between 0 and the duration in whole seconds; Math.max(width, 1) keeps the
                    // divisor nonzero.
                    int max = getDuration() / 1000;
                    int progress = mSeekStartSeconds
                            + (int) (dx / Math.max(getWidth(), 1) * SEEK_SECONDS_PER_WIDTH);
                    mOnUserSeekChangeListener.onUserSeekUpdate(Math.max(0, Math.min(max, progress)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end a seek drag; only an UP without a drag counts as a tap,
                // so a cancelled gesture never toggles the controls.
                if (mSeeking) {
                    mSeeking = false;
                    mOnUserSeekChangeListener.onUserStopSeek();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mMediaController != null) {
                        if (mMediaController.isShowing()) {
                            mMediaController.hide();
                        } else {
                            mMediaController.show();
                        }
                    }
                    // Lets click listeners and accessibility services see the tap.
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
