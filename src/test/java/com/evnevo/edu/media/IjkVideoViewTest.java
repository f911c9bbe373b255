package com.evnevo.edu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.utils.JRxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The video view on the player screen that holds it, over the IMediaPlayer stand-in (Robolectric's
 * media player answers for a registered source): the start the screen asks for before the player
 * is ready plays once it is prepared, a seek asked for early is kept, the end and an unreadable
 * source reach the screen; a tap shows the screen's controls, which hide again unless the bus
 * holds them up.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {

    private static final String URL = "http://127.0.0.1:1/a.mp4";

    private JVideoPlayerActivity activity;
    private IjkVideoView videoView;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(125400, 100));
    }

    /** The player screen for url (a video with the screen's controls). */
    private void open(String url) {
        activity = Robolectric.buildActivity(JVideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JVideoPlayerActivity.class).putExtra("video_path", url))
                .setup().get();
        videoView = (IjkVideoView) activity.findViewById(R.id.vv_playback);
        // On the phone's mobile network the screen asks first: play this once.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startBeforePreparedPlaysOnceReadyAndKeepsTheSeek() {
        open(URL);
        videoView.seekTo(30000);
        assertFalse(videoView.isPlaying());
        assertEquals(-1, videoView.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("02:05", text(R.id.txt_total));
        assertTrue(videoView.isPlaying());
        assertEquals(125400, videoView.getDuration());
        assertTrue(videoView.getCurrentPosition() >= 30000);

        videoView.pause();
        assertFalse(videoView.isPlaying());
        videoView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        // The end puts the screen's time back to the start.
        assertEquals("00:00", text(R.id.txt_current));
        assertFalse(videoView.isPlaying());

        videoView.stopPlayback();
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void unreadableSourceReachesTheScreen() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1:1/bad.mp4")),
                new java.io.IOException("unreadable"));
        open("http://127.0.0.1:1/bad.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_error).getVisibility());
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void tapShowsTheControlsWhichHideUnlessHeldUp() {
        open(URL);
        View controls = activity.findViewById(R.id.lyt_media_controller);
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
