/*
 * Callbacks for playback start, stop and completion, each given the audio's Uri.
 */
package com.evnevo.edu.utils.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri audioUri);

    void onStop(Uri audioUri);

    void onComplete(Uri audioUri);
}
