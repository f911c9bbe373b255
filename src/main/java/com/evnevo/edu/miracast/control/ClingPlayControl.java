package com.evnevo.edu.miracast.control;

import com.evnevo.edu.miracast.control.callback.ControlCallback;
import com.evnevo.edu.miracast.control.callback.ControlReceiveCallback;
import com.evnevo.edu.miracast.entify.ClingResponse;
import com.evnevo.edu.miracast.service.DeviceRenderer;
import com.evnevo.edu.miracast.service.manager.ClingManager;
import com.evnevo.edu.utils.JLogUtils;

/**
 * Sends playback commands to the chosen renderer. Every command fails when no renderer is chosen.
 * The current state is the screen's own record: 1 playing, 2 paused, 3 stopped, 5 error.
 */
public class ClingPlayControl implements IPlayControl {
    private static final String TAG = "ClingPlayControl";

    private int mCurrentState = 3;

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    private DeviceRenderer renderer() {
        return ClingManager.getInstance().getRenderer(ClingManager.getInstance().getSelectedDevice());
    }

    private void report(boolean ok, ControlCallback callback) {
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.success(new ClingResponse<>(null));
        } else {
            callback.fail(new ClingResponse<>(null));
        }
    }

    /**
     * Loads the url on the renderer and starts it.
     */
    @Override
    public void playNew(String url, ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer == null || url == null || url.length() == 0) {
            JLogUtils.e(TAG, "playNew: no device or url");
            report(false, callback);
            return;
        }
        renderer.setUri(url);
        report(renderer.play(), callback);
    }

    @Override
    public void play(ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        report(renderer != null && renderer.play(), callback);
    }

    @Override
    public void pause(ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        report(renderer != null && renderer.pause(), callback);
    }

    @Override
    public void stop(ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer != null) {
            renderer.stop();
        }
        report(renderer != null, callback);
    }

    /**
     * @param position target in milliseconds
     */
    @Override
    public void seek(int position, ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        report(renderer != null && renderer.seek(position), callback);
    }

    @Override
    public void setVolume(int percent, ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer != null) {
            renderer.setVolume(percent);
        }
        report(renderer != null, callback);
    }

    @Override
    public void setMute(boolean desiredMute, ControlCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer != null) {
            renderer.setMute(desiredMute);
        }
        report(renderer != null, callback);
    }

    /**
     * Hands the renderer's PositionInfo to receive.
     */
    @Override
    public void getPositionInfo(ControlReceiveCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer == null) {
            report(false, callback);
            return;
        }
        callback.receive(new ClingResponse<>(renderer.getPositionInfo()));
    }

    /**
     * Hands the renderer's volume (an Integer, 0 to 100) to receive.
     */
    @Override
    public void getVolume(ControlReceiveCallback callback) {
        DeviceRenderer renderer = renderer();
        if (renderer == null) {
            report(false, callback);
            return;
        }
        callback.receive(new ClingResponse<>(renderer.getVolume()));
    }
}
