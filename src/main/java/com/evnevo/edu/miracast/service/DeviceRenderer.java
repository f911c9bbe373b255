package com.evnevo.edu.miracast.service;

import android.os.SystemClock;

import com.evnevo.edu.miracast.utils.Utils;

import org.fourthline.cling.support.model.PositionInfo;

/**
 * Stand-in for the TV side of a DLNA renderer (its AVTransport and RenderingControl services),
 * which is not rebuilt here: the control point's actions change this model instead of a device on
 * the network, and it tells its subscriber when its transport state or volume changes.
 */
public class DeviceRenderer {

    public static final String STATE_STOPPED = "STOPPED";
    public static final String STATE_PLAYING = "PLAYING";
    public static final String STATE_PAUSED = "PAUSED_PLAYBACK";

    /**
     * Told of each change of transport state and volume.
     */
    public interface Subscriber {
        void onTransportStateChanged(String state);

        void onVolumeChanged(int volume);
    }

    private String uri;
    private String state = STATE_STOPPED;
    private long positionMs;
    private long playingSince;
    private int volume = 50;
    private boolean mute;
    private Subscriber subscriber;

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    /**
     * Loads a new media; the renderer stops and starts it from the beginning.
     */
    public synchronized void setUri(String uri) {
        this.uri = uri;
        positionMs = 0;
        changeState(STATE_STOPPED);
    }

    /**
     * Returns false when no media is loaded.
     */
    public synchronized boolean play() {
        if (uri == null) {
            return false;
        }
        playingSince = SystemClock.uptimeMillis();
        changeState(STATE_PLAYING);
        return true;
    }

    public synchronized boolean pause() {
        if (uri == null) {
            return false;
        }
        positionMs = currentPosition();
        changeState(STATE_PAUSED);
        return true;
    }

    public synchronized void stop() {
        positionMs = 0;
        changeState(STATE_STOPPED);
    }

    public synchronized boolean seek(long toMs) {
        if (uri == null || toMs < 0) {
            return false;
        }
        positionMs = toMs;
        playingSince = SystemClock.uptimeMillis();
        return true;
    }

    public synchronized void setVolume(int volume) {
        int newVolume = Math.max(0, Math.min(100, volume));
        if (newVolume != this.volume) {
            this.volume = newVolume;
            if (subscriber != null) {
                subscriber.onVolumeChanged(newVolume);
            }
        }
    }

    public synchronized void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Track 1 while a media is loaded and not stopped, else track 0 (nothing loaded).
     */
    public synchronized PositionInfo getPositionInfo() {
        long track = uri != null && !STATE_STOPPED.equals(state) ? 1 : 0;
        return new PositionInfo(track, "0:00:00", Utils.getStringTime((int) currentPosition()));
    }

    public synchronized void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    private long currentPosition() {
        if (STATE_PLAYING.equals(state)) {
            return positionMs + SystemClock.uptimeMillis() - playingSince;
        }
        return positionMs;
    }

    private void changeState(String newState) {
        if (!newState.equals(state)) {
            state = newState;
            if (subscriber != null) {
                subscriber.onTransportStateChanged(newState);
            }
        }
    }
}
