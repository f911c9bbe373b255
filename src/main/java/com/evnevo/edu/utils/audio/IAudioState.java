/*
 * Base for audio states: enter is an empty hook, and subclasses must handle messages.
 */
package com.evnevo.edu.utils.audio;

public abstract class IAudioState {
    void enter() {

    }

    abstract void handleMessage(AudioStateMessage message);
}
