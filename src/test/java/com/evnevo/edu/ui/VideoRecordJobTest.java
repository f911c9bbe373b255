/*
 * Drives the moment recorder, reached from the class moments timeline, through three presses on
 * its record button. Robolectric's main-looper clock sets how long each press lasts. The login,
 * the stub server's empty moment list and the camera grant come first, because the timeline and
 * the recorder are built from that state. One recorder instance takes all three presses, so each
 * press starts on a screen the previous press left open.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Recording a short video for a moment, from the class moments' 发布动态: holding the button
 * records, letting go after two seconds returns the video; a tap that is too short, or a slide up
 * before letting go, returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordJobTest {

    /**
     * A fresh data folder and files folder for the stub server, made for this run and removed
     * after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a single touch event at x 10 and the given y and sends it straight to the button,
     * with both times set to now and meta state 0. Each call stamps a new time, so every down,
     * move and up reaches the button as a separate event.
     */
    private static void touch(View button, int action, float y) {
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                action, 10, y, 0));
    }

    @Test
    public void holdingRecordsAndTooShortOrCancelledReturnsNothing() throws Exception {
        // No moments yet in the class moments (my tab, 班级圈): 发布动态, 小视频.
        ScreenTestSupport.login("u1", 2, "e1");
        PlatformServer server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"dtMemory\":[]}}");
        // The camera permission is granted before any screen is built, so the recorder can start
        // recording when the button is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final JEduMomentActivity timeline = Robolectric.buildActivity(JEduMomentActivity.class,
                ScreenTestSupport.tapMyTabRow(main, "班级圈")).setup().get();
        // Polls until the timeline has applied the server reply and shows its publish entry; only
        // then is the entry clicked.
        ScreenTestSupport.waitFor("发布动态", () -> timeline.notHomework.getVisibility() == View.VISIBLE);
        ScreenTestSupport.click(timeline.findViewById(R.id.tv_set_homework));
        ScreenTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_video));
        // The recorder is built from the intent the timeline actually started, so it gets the same
        // extras the timeline supplied.
        JEduMomentRecordActivity activity = Robolectric.buildActivity(JEduMomentRecordActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        View button = activity.findViewById(R.id.btn_resume_pause);

        // A 300 ms hold is shorter than the recorder accepts, so the release shows the too-short
        // toast and the screen stays open for the next press.
        touch(button, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(button, MotionEvent.ACTION_UP, 10);
        assertEquals("录制时间太短", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text)).getText().toString());
        assertFalse(activity.isFinishing());

        touch(button, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After a 2 s hold the finger moves from y 10 to y -200, which is 210 pixels upward. The
        // hint switches to the cancel text, and releasing there drops the clip without finishing
        // the screen.
        touch(button, MotionEvent.ACTION_MOVE, -200);
        assertEquals("松开手指，取消录制", ((android.widget.TextView) activity.findViewById(R.id.txt_toast)).getText().toString());
        touch(button, MotionEvent.ACTION_UP, -200);
        assertFalse(activity.isFinishing());

        touch(button, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The same 2 s hold, released where it started, is the only press that finishes the screen
        // with a result.
        touch(button, MotionEvent.ACTION_UP, 10);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("video_path");
        assertTrue(path.endsWith(".mp4"));
        long length = shadowOf(activity).getResultIntent().getLongExtra("video_time_length", 0);
        // The looper clock advanced exactly 2000 ms during the hold, so the reported length must
        // be at least 2000 ms. Up to 2100 ms is accepted.
        assertTrue(length >= 2000 && length <= 2100);
        server.stop();
    }
}
