/*
 * Drives the video player through the app's own navigation under Robolectric: a stub platform
 * server serves one video moment, the main screen's row opens the class moments, and tapping the
 * video opens the player. ShadowMediaPlayer is told the video's length for the url, so the player
 * can prepare without a real stream. The TV button then hands url, length and position to the cast
 * screen, whose service bind is answered by hand. Each screen is built from the intent the
 * previous one started, so the steps must run in this order.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.miracast.MiracastActivity;
import com.evnevo.edu.miracast.service.ClingUpnpService;
import com.evnevo.edu.stub.server.PlatformServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Playing a class-moment video tapped in the class moments: the player screen plays the url once
 * the player is prepared and hands the url, length and position to the cast screen when the TV
 * button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsTheVideoAndCastsIt() throws Exception {
        String url = "http://127.0.0.1:1/moment.mp4";
        // MediaInfo(125000, 100) gives a 125000 ms length and a 100 ms preparation delay, which
        // the idle below has to outlast.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(125000, 100));
        // A video moment in the class moments (my tab, 班级圈), its video tapped.
        ScreenTestSupport.login("u1", 2, "e1");
        PlatformServer server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"),
                "api/ApiClassGroup/SearchMemory", "{\"error\":0,\"data\":{\"dtMemory\":[{\"id\":\"m1\",\"memoryType\":\"0\","
                        + "\"memoryContent\":\"运动会\",\"userID\":\"u2\",\"employeeName\":\"王老师\",\"createDate\":\"2026-12-01 10:00\","
                        + "\"dtMemoryResource\":[{\"id\":\"r1\",\"coverPath\":\"" + url + "\",\"fileName\":\"moment.mp4\"}]}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final JEduMomentActivity timeline = Robolectric.buildActivity(JEduMomentActivity.class,
                ScreenTestSupport.tapMyTabRow(main, "班级圈")).setup().get();
        // The moment's row is read at index 1 below, so the wait needs more than one child.
        ScreenTestSupport.waitFor("the moment", () -> timeline.recyclerView.getChildCount() > 1);
        ScreenTestSupport.click(((ViewGroup) timeline.recyclerView.getChildAt(1).findViewById(R.id.pgv_gallery)).getChildAt(0));
        JVideoPlayerActivity activity = Robolectric.buildActivity(JVideoPlayerActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        // Idling 500 ms runs past the 100 ms preparation delay, so the prepared callback has fired
        // and playback has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.mPlayback.isPlaying());
        assertEquals(125000, activity.mPlayback.getDuration());

        activity.findViewById(R.id.iv_tv_screen_input).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiracastActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(url, cast.getStringExtra("url"));
        assertEquals(125000, cast.getIntExtra("put_screen_total_time", 0));
        // The cast screen gets the length twice: 125000 in milliseconds and 125 as whole seconds.
        assertEquals(125, cast.getIntExtra("put_screen_max_time", 0));
        // Robolectric starts no service for a bind: the control point's is handed over as Android would.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), ClingUpnpService.class), Robolectric.setupService(ClingUpnpService.class).onBind(cast));
        // Building it after the bind is registered lets the cast screen's bindService receive the
        // service's binder.
        Robolectric.buildActivity(MiracastActivity.class, cast).setup();
        server.stop();
    }
}
