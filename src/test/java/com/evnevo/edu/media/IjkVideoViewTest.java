package com.evnevo.edu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evnevo.edu.utils.JRxBus;
import com.google.common.collect.Lists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video view the player screens use, over the IMediaPlayer stand-in (Robolectric's media
 * player answers for a registered source): a start asked for before the player is ready plays once
 * it is prepared, a seek asked for early is kept, the end and an unreadable source reach the
 * screen's listeners; a tap shows the controls, which hide again unless the bus holds them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkVideoViewTest {

    private static final String URL = "http://127.0.0.1:1/a.mp4";

    private Activity activity;
    private IjkVideoView videoView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        videoView = new IjkVideoView(activity);
        activity.setContentView(videoView, new FrameLayout.LayoutParams(400, 300));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(125400, 100));
    }

    @Test
    public void startBeforePreparedPlaysOnceReadyAndKeepsTheSeek() {
        final int[] prepared = new int[1];
        final boolean[] completed = new boolean[1];
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared[0] = (int) mp.getDuration();
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                completed[0] = true;
            }
        });
        videoView.setVideoPath(URL);
        videoView.seekTo(30000);
        videoView.start();
        assertFalse(videoView.isPlaying());
        assertEquals(-1, videoView.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(125400, prepared[0]);
        assertTrue(videoView.isPlaying());
        assertEquals(125400, videoView.getDuration());
        assertTrue(videoView.getCurrentPosition() >= 30000);

        videoView.pause();
        assertFalse(videoView.isPlaying());
        videoView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(completed[0]);

        videoView.stopPlayback();
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void unreadableSourceReachesTheErrorListener() {
        final int[] error = {0};
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                error[0] = what;
                return true;
            }
        });
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse("http://127.0.0.1:1/bad.mp4")),
                new java.io.IOException("unreadable"));
        videoView.setVideoPath("http://127.0.0.1:1/bad.mp4");
        videoView.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMediaPlayer.MEDIA_ERROR_UNKNOWN, error[0]);
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void tapShowsTheControlsWhichHideUnlessHeldUp() {
        View controls = new View(activity);
        videoView.setMediaController(new AndroidMediaController(activity, Lists.newArrayList(controls)));
        // Tap once: the shown controls hide; tap again: they show and hide after a few seconds.
        tap();
        assertEquals(View.GONE, controls.getVisibility());
        tap();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, controls.getVisibility());

        // While a seek bar is dragged the screen posts false: the controls stay.
        tap();
        JRxBus.getInstance().post(new AndroidMediaController.MediaControllerHideDelay(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, controls.getVisibility());
        JRxBus.getInstance().post(new AndroidMediaController.MediaControllerHideDelay(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, controls.getVisibility());
    }

    private void tap() {
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
