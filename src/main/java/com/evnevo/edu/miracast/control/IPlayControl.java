/*
 * Declares playback and volume commands for a remote player. Each command reports its outcome
 * through a ControlCallback instead of a return value, while the position and volume queries take
 * a ControlReceiveCallback so they can also deliver the value they read.
 */
package com.evnevo.edu.miracast.control;

import com.evnevo.edu.miracast.control.callback.ControlCallback;
import com.evnevo.edu.miracast.control.callback.ControlReceiveCallback;

public interface IPlayControl {
    void play(ControlCallback callback);

    void pause(ControlCallback callback);

    void stop(ControlCallback callback);

    void seek(int position, ControlCallback callback);

    void playNew(String URL, ControlCallback callback);

    void setVolume(int percent, ControlCallback callback);

    void setMute(boolean desiredMute, ControlCallback callback);

    void getPositionInfo(ControlReceiveCallback callback);

    void getVolume(ControlReceiveCallback callback);
}
