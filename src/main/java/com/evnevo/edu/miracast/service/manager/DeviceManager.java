/*
 * Keeps the renderer the user picked and turns its UPnP event notifications into broadcasts.
 * registerAVTransport and registerRenderingControl each look up a service on the selected device
 * through ClingManager, end any earlier subscription of that kind, and start a new one on
 * ClingManager's control point. The LastChange XML of each event is parsed into a transport state
 * or a volume and sent as an Intent. A device must be selected and the UPnP service bound before
 * registering, or the call returns without subscribing; destroy ends both subscriptions and
 * forgets the device.
 */
package com.evnevo.edu.miracast.service.manager;

import android.content.Context;
import android.content.Intent;

import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.IDevice;
import com.evnevo.edu.utils.JLogUtils;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlVariable;

/**
 * Holds the chosen renderer and subscribes to its events: transport states and volume come back as
 * the broadcasts the casting screen listens for.
 */
public class DeviceManager implements IDeviceManager {
    private static final String TAG = "DeviceManager";

    /**
     * Broadcast actions the screen filters on: the three play actions match transport states one
     * to one, and the volume action carries extra_volume.
     */
    public static final String ACTION_PLAYING = "com.zane.androidupnpdemo.action.playing";
    public static final String ACTION_PAUSED_PLAYBACK = "com.zane.androidupnpdemo.action.paused_playback";
    public static final String ACTION_STOPPED = "com.zane.androidupnpdemo.action.stopped";
    public static final String ACTION_VOLUME_CALLBACK = "com.zane.androidupnpdemo.action.volume_callback";

    private ClingDevice mSelectedDevice;
    /**
     * One live subscription per service, kept so the next register or destroy can end it.
     */
    private SubscriptionCallback mAVTransportSubscription;
    private SubscriptionCallback mRenderingControlSubscription;

    /**
     * A subscription to one service of the renderer, handing on the XML of each LastChange event.
     */
    private abstract static class LastChangeSubscription extends SubscriptionCallback {

        LastChangeSubscription(Service service) {
            super(service);
        }

        abstract void lastChange(String xml) throws Exception;

        @Override
        protected void eventReceived(GENASubscription subscription) {
            // Events that carry no LastChange value are ignored.
            Object lastChange = subscription.getCurrentValues().get("LastChange");
            if (lastChange == null) {
                return;
            }
            // Parse errors thrown by the subclass are logged here and that event is dropped.
            try {
                lastChange(lastChange.toString());
            } catch (Exception e) {
                JLogUtils.e(TAG, "LastChange", e);
            }
        }

        @Override
        protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                              String defaultMsg) {
            // Only the library's default message is logged; nothing here retries the subscription.
            JLogUtils.e(TAG, defaultMsg);
        }

        @Override
        protected void established(GENASubscription subscription) {
        }

        @Override
        protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        }

        @Override
        protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
        }
    }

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

    /**
     * Subscribes to the renderer's transport states, replacing an earlier subscription.
     */
    @Override
    public void registerAVTransport(Context context) {
        // The application context is captured because the callback fires later, after this call
        // has returned.
        final Context appContext = context.getApplicationContext();
        Service service = ClingManager.getInstance().getService(mSelectedDevice, ClingManager.AV_TRANSPORT_SERVICE);
        // An unbound service, no selected device or a renderer without AVTransport all return
        // here, and any earlier subscription is then left running.
        if (service == null) {
            return;
        }
        // Ended before it is replaced, so the earlier callback stops sending broadcasts, which
        // matters when the selected renderer has changed.
        end(mAVTransportSubscription);
        mAVTransportSubscription = new LastChangeSubscription(service) {
            @Override
            void lastChange(String xml) throws Exception {
                // Reads instance 0's TransportState from the event XML; it is null when the event
                // did not carry that variable.
                AVTransportVariable.TransportState state = new LastChange(new AVTransportLastChangeParser(), xml)
                        .getEventedValue(0, AVTransportVariable.TransportState.class);
                if (state == null) {
                    return;
                }
                // Other states, such as TRANSITIONING or NO_MEDIA_PRESENT, send nothing.
                switch (state.getValue()) {
                    case PLAYING:
                        appContext.sendBroadcast(new Intent(ACTION_PLAYING));
                        break;
                    case PAUSED_PLAYBACK:
                        appContext.sendBroadcast(new Intent(ACTION_PAUSED_PLAYBACK));
                        break;
                    case STOPPED:
                        appContext.sendBroadcast(new Intent(ACTION_STOPPED));
                        break;
                }
            }
        };
        // execute sends the subscribe request; events then arrive through eventReceived.
        ClingManager.getInstance().getControlPoint().execute(mAVTransportSubscription);
    }

    /**
     * Subscribes to the renderer's volume, replacing an earlier subscription.
     */
    @Override
    public void registerRenderingControl(Context context) {
        final Context appContext = context.getApplicationContext();
        Service service = ClingManager.getInstance().getService(mSelectedDevice, ClingManager.RENDERING_CONTROL_SERVICE);
        if (service == null) {
            return;
        }
        // Same replacement rule as the transport subscription.
        end(mRenderingControlSubscription);
        mRenderingControlSubscription = new LastChangeSubscription(service) {
            @Override
            void lastChange(String xml) throws Exception {
                // Instance 0's Volume entry holds a channel and its level; only the level goes
                // out, as an int under extra_volume.
                RenderingControlVariable.Volume volume = new LastChange(new RenderingControlLastChangeParser(), xml)
                        .getEventedValue(0, RenderingControlVariable.Volume.class);
                if (volume != null) {
                    appContext.sendBroadcast(new Intent(ACTION_VOLUME_CALLBACK)
                            .putExtra("extra_volume", volume.getValue().getVolume().intValue()));
                }
            }
        };
        ClingManager.getInstance().getControlPoint().execute(mRenderingControlSubscription);
    }

    /**
     * Accepts null so it can run before the first subscription exists.
     */
    private static void end(SubscriptionCallback subscription) {
        if (subscription != null) {
            subscription.end();
        }
    }

    @Override
    public void destroy() {
        end(mAVTransportSubscription);
        end(mRenderingControlSubscription);
        mAVTransportSubscription = null;
        mRenderingControlSubscription = null;
        // Subscriptions are ended before their references are dropped; otherwise they could keep
        // sending broadcasts with nothing left to end them.
        mSelectedDevice = null;
    }
}
