package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnevo.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Playing an audio attachment: a tap on play loads the url, shows its length and plays it with
 * the bar following; a second tap stops and resets the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerActivityTest {

    @Test
    public void playShowsTheLengthAndASecondTapStops() {
        String url = "http://127.0.0.1:1/voice.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 50));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra(AudioPlayerActivity.AUDIO_URL, url);
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_paly_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("5000\"", ((TextView) activity.findViewById(R.id.audio_length)).getText().toString());
        SeekBar bar = (SeekBar) activity.findViewById(R.id.audio_seekbar);
        assertEquals(5000, bar.getMax());
        ImageView button = (ImageView) activity.findViewById(R.id.btn_paly_pause);
        assertEquals(R.mipmap.icon_homework_voice_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // ButterKnife ignores a second click in the same frame: let it pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.findViewById(R.id.btn_paly_pause).performClick();
        assertEquals(0, bar.getProgress());
        assertEquals(R.mipmap.icon_homework_voice_play, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
