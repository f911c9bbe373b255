package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Recording a voice clip as the notice and homework screens open the recorder: a tap starts, the
 * label counts the seconds, a second tap returns the clip; a clip under two seconds is dropped
 * with the code's message and the recorder stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordJobTest {

    private AudioRecordActivity activity;
    private TextView label;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(AudioRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioRecordActivity.class)).setup().get();
        label = (TextView) activity.findViewById(R.id.voice_time);
    }

    private void tapAndWait(long millis) {
        activity.findViewById(R.id.publish_press_release).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void secondTapReturnsTheClip() {
        tapAndWait(3100);
        assertEquals("0'03\"", label.getText().toString());

        tapAndWait(0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<JPhotoBean> clips = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(1, clips.size());
        assertTrue(clips.get(0).path.endsWith(".amr"));
        assertEquals("3", clips.get(0).timeLength);
    }

    @Test
    public void clipUnderTwoSecondsIsDropped() {
        tapAndWait(1100);
        tapAndWait(0);
        assertEquals("录制时间太短", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.msg_text)).getText().toString());
        assertEquals("点击开始录音", label.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
