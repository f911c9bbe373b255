/*
 * Stand-in for a device the Cling UPnP/DLNA library (org.fourthline.cling.model.meta) controls, a
 * TV, which is not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.meta;

import android.os.SystemClock;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.model.TransportState;

import java.util.Locale;

/**
 * A simulated TV: a DLNA media renderer that a run adds to the control point's registry. Its
 * AVTransport and RenderingControl services carry out the actions sent to them on this model
 * instead of a screen, and send each change of transport state or volume to their subscribers as
 * a LastChange event.
 */
public class DeviceRenderer extends Device {

    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");

    private String uri;
    private TransportState state = TransportState.STOPPED;
    private long positionMs;
    private long playingSince;
    private int volume = 50;

    private final Service avTransport = new Service() {
        @Override
        public void execute(ActionInvocation invocation) throws ActionException {
            synchronized (DeviceRenderer.this) {
                switch (invocation.getActionName()) {
                    case "SetAVTransportURI":
                        // A new media is loaded stopped, to start from the beginning.
                        uri = (String) invocation.getInput("CurrentURI");
                        positionMs = 0;
                        changeState(TransportState.STOPPED);
                        break;
                    case "Play":
                        requireMedia();
                        playingSince = SystemClock.uptimeMillis();
                        changeState(TransportState.PLAYING);
                        break;
                    case "Pause":
                        requireMedia();
                        positionMs = currentPosition();
                        changeState(TransportState.PAUSED_PLAYBACK);
                        break;
                    case "Stop":
                        positionMs = 0;
                        changeState(TransportState.STOPPED);
                        break;
                    case "Seek":
                        requireMedia();
                        positionMs = millis((String) invocation.getInput("Target"));
                        playingSince = SystemClock.uptimeMillis();
                        break;
                    case "GetPositionInfo":
                        // Track 1 while a media is loaded and not stopped, else track 0 (nothing loaded).
                        invocation.setOutput("Track", uri != null && state != TransportState.STOPPED ? 1L : 0L);
                        invocation.setOutput("TrackDuration", "0:00:00");
                        invocation.setOutput("RelTime", timeString(currentPosition()));
                        break;
                    default:
                        throw new ActionException("Invalid Action");
                }
            }
        }
    };

    private final Service renderingControl = new Service() {
        @Override
        public void execute(ActionInvocation invocation) throws ActionException {
            synchronized (DeviceRenderer.this) {
                switch (invocation.getActionName()) {
                    case "SetVolume":
                        int newVolume = (int) Math.max(0, Math.min(100, (Long) invocation.getInput("DesiredVolume")));
                        if (newVolume != volume) {
                            volume = newVolume;
                            sendEvent("LastChange", "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\">"
                                    + "<InstanceID val=\"0\"><Volume channel=\"Master\" val=\"" + volume
                                    + "\"/></InstanceID></Event>");
                        }
                        break;
                    case "SetMute":
                        // The simulated TV makes no sound, so muting changes nothing.
                        break;
                    case "GetVolume":
                        invocation.setOutput("CurrentVolume", volume);
                        break;
                    default:
                        throw new ActionException("Invalid Action");
                }
            }
        }
    };

    public DeviceRenderer(DeviceDetails details) {
        super(details);
    }

    @Override
    public Service findService(UDAServiceType serviceType) {
        if (AV_TRANSPORT.equals(serviceType)) {
            return avTransport;
        }
        return RENDERING_CONTROL.equals(serviceType) ? renderingControl : null;
    }

    /**
     * The media loaded, or null.
     */
    public synchronized String getUri() {
        return uri;
    }

    public synchronized TransportState getState() {
        return state;
    }

    private void requireMedia() throws ActionException {
        if (uri == null) {
            throw new ActionException("Transition not available");
        }
    }

    private long currentPosition() {
        if (state == TransportState.PLAYING) {
            return positionMs + SystemClock.uptimeMillis() - playingSince;
        }
        return positionMs;
    }

    private void changeState(TransportState newState) {
        if (newState != state) {
            state = newState;
            avTransport.sendEvent("LastChange", "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\">"
                    + "<InstanceID val=\"0\"><TransportState val=\"" + newState + "\"/></InstanceID></Event>");
        }
    }

    /**
     * Milliseconds as "H:MM:SS", the form of AVTransport's times.
     */
    private static String timeString(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * An "H:MM:SS" seek target in milliseconds.
     */
    private static long millis(String time) throws ActionException {
        try {
            String[] hms = time.split(":");
            return ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000;
        } catch (RuntimeException e) {
            throw new ActionException("Illegal seek target");
        }
    }
}
