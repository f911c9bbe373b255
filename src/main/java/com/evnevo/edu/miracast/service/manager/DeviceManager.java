package com.evnevo.edu.miracast.service.manager;

import android.content.Context;
import android.content.Intent;

import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.IDevice;
import com.evnevo.edu.miracast.service.DeviceRenderer;
import com.evnevo.edu.utils.JLogUtils;

/**
 * Holds the chosen renderer and subscribes to its events: transport states and volume come back as
 * the broadcasts the casting screen listens for.
 */
public class DeviceManager implements IDeviceManager {
    private static final String TAG = "DeviceManager";

    public static final String ACTION_PLAYING = "com.zane.androidupnpdemo.action.playing";
    public static final String ACTION_PAUSED_PLAYBACK = "com.zane.androidupnpdemo.action.paused_playback";
    public static final String ACTION_STOPPED = "com.zane.androidupnpdemo.action.stopped";
    public static final String ACTION_VOLUME_CALLBACK = "com.zane.androidupnpdemo.action.volume_callback";

    private ClingDevice mSelectedDevice;
    private Context mAVTransportContext;
    private Context mRenderingControlContext;

    @Override
    public IDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    @Override
    public void setSelectedDevice(IDevice device) {
        JLogUtils.d(TAG, "setSelectedDevice");
        mSelectedDevice = (ClingDevice) device;
    }

    @Override
    public void cleanSelectedDevice() {
        mSelectedDevice = null;
    }

    @Override
    public void registerAVTransport(Context context) {
        mAVTransportContext = context.getApplicationContext();
        subscribe();
    }

    @Override
    public void registerRenderingControl(Context context) {
        mRenderingControlContext = context.getApplicationContext();
        subscribe();
    }

    private void subscribe() {
        DeviceRenderer renderer = ClingManager.getInstance().getRenderer(mSelectedDevice);
        if (renderer == null) {
            return;
        }
        renderer.setSubscriber(new DeviceRenderer.Subscriber() {
            @Override
            public void onTransportStateChanged(String state) {
                if (mAVTransportContext == null) {
                    return;
                }
                String action;
                if (DeviceRenderer.STATE_PLAYING.equals(state)) {
                    action = ACTION_PLAYING;
                } else if (DeviceRenderer.STATE_PAUSED.equals(state)) {
                    action = ACTION_PAUSED_PLAYBACK;
                } else {
                    action = ACTION_STOPPED;
                }
                mAVTransportContext.sendBroadcast(new Intent(action));
            }

            @Override
            public void onVolumeChanged(int volume) {
                if (mRenderingControlContext == null) {
                    return;
                }
                mRenderingControlContext.sendBroadcast(
                        new Intent(ACTION_VOLUME_CALLBACK).putExtra("extra_volume", volume));
            }
        });
    }

    @Override
    public void destroy() {
        DeviceRenderer renderer = ClingManager.getInstance().getRenderer(mSelectedDevice);
        if (renderer != null) {
            renderer.setSubscriber(null);
        }
        mAVTransportContext = null;
        mRenderingControlContext = null;
        mSelectedDevice = null;
    }
}
