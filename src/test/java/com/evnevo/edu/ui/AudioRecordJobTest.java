/*
 * Opens the recorder the way a user reaches it: logged in as t1, main-menu item 1 opens the notice
 * composer, and its voice button starts AudioRecordActivity. Recording and storage permissions are
 * granted first. tapAndWait taps the record control, then advances the main looper's clock by a
 * set time. The seconds label and the two-second check therefore follow that virtual time. setUp
 * starts the local server and tearDown stops it.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Recording a voice clip, the recorder opened from the notice composer's voice button: a tap
 * starts, the label counts the seconds, a second tap returns the clip; a clip under two seconds is
 * dropped with the code's message and the recorder stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private AudioRecordActivity activity;
    private TextView label;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen starts, so the recorder can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The notice composer's voice button (the main screen's 更多, 发校信).
        ScreenTestSupport.login("t1", 2, "unit1");
        // Gives the screens on the way to the recorder a server to send their requests to.
        server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item index 1 starts the notice composer.
        shadowOf(main).clickMenuItem(1);
        SendNotifiActivity notice = Robolectric.buildActivity(SendNotifiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ScreenTestSupport.click(notice.findViewById(R.id.publish_job_voice));
        activity = Robolectric.buildActivity(AudioRecordActivity.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        label = (TextView) activity.findViewById(R.id.voice_time);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tapAndWait(long millis) {
        activity.findViewById(R.id.publish_press_release).performClick();
        // Runs every main-looper callback due within millis of virtual time, such as the
        // once-a-second label update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void secondTapReturnsTheClip() {
        tapAndWait(3100);
        // 3100 ms lets three whole-second updates run, so the label reads 0'03".
        assertEquals("0'03\"", label.getText().toString());

        // The second tap stops recording; no waiting is needed, because the result is set straight
        // away.
        tapAndWait(0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The clip comes back as a one-element list of JPhotoBean under the "data" extra.
        ArrayList<JPhotoBean> clips = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(1, clips.size());
        assertTrue(clips.get(0).path.endsWith(".amr"));
        // The stored length is in whole seconds and matches the label: 3.
        assertEquals("3", clips.get(0).timeLength);
    }

    @Test
    public void clipUnderTwoSecondsIsDropped() {
        // Only 1100 ms pass, so one second has been counted, which is under the two-second
        // minimum.
        tapAndWait(1100);
        tapAndWait(0);
        // The message is read from the toast's custom view (its msg_text), not from a plain toast
        // text.
        assertEquals("录制时间太短", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.msg_text)).getText().toString());
        // The label goes back to its idle prompt, ready for a new recording.
        assertEquals("点击开始录音", label.getText().toString());
        // The recorder stays open after a dropped clip, so the user can record again.
        assertFalse(activity.isFinishing());
    }
}
