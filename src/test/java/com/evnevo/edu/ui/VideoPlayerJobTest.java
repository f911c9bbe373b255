package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evnevo.edu.R;
import com.evnevo.edu.miracast.MiracastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Playing a class-moment video: the player screen plays the url once the player is prepared and
 * hands the url, length and position to the cast screen when the TV button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    @Test
    public void playsTheVideoAndCastsIt() {
        String url = "http://127.0.0.1:1/moment.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(125000, 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVideoPlayerActivity.class)
                .putExtra("video_path", url)
                .putExtra("edu_video", true);
        JVideoPlayerActivity activity = Robolectric.buildActivity(JVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.mPlayback.isPlaying());
        assertEquals(125000, activity.mPlayback.getDuration());

        activity.findViewById(R.id.iv_tv_screen_input).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiracastActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(url, cast.getStringExtra("url"));
        assertEquals(125000, cast.getIntExtra("put_screen_total_time", 0));
        assertEquals(125, cast.getIntExtra("put_screen_max_time", 0));
    }
}
