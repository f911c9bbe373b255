package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.js2android.JsInteration;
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
 * Playing an audio a web page of the app hands over: a tap on play loads the url, shows its
 * length and plays it with the bar following; a second tap stops and resets the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playShowsTheLengthAndASecondTapStops() throws Exception {
        String url = "http://127.0.0.1:1/voice.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 50));
        // The 客服中心 page (the main screen's menu) hands a voice to the app to play.
        ScreenTestSupport.login("t1", 2, "unit1");
        PlatformServer server = ScreenTestSupport.startServer(folder.newFolder("data"), folder.newFolder("files"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(6);
        JWebViewActivity page = Robolectric.buildActivity(JWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((JsInteration) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("xzljs")).playAudio(url);
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btn_paly_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("5\"", ((TextView) activity.findViewById(R.id.audio_length)).getText().toString());
        SeekBar bar = (SeekBar) activity.findViewById(R.id.audio_seekbar);
        assertEquals(5000, bar.getMax());
        ImageView button = (ImageView) activity.findViewById(R.id.btn_paly_pause);
        assertEquals(R.mipmap.icon_homework_voice_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // ButterKnife ignores a second click in the same frame: let it pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.findViewById(R.id.btn_paly_pause).performClick();
        assertEquals(0, bar.getProgress());
        assertEquals(R.mipmap.icon_homework_voice_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        server.stop();
    }
}
