/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.model), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.model;

/**
 * Where a renderer is in its current track.
 */
public class PositionInfo {
    private final long track;
    private final String trackDuration;
    private final String relTime;

    /**
     * @param track         track number, 0 when none is loaded
     * @param trackDuration length as "H:MM:SS"
     * @param relTime       position in the track as "H:MM:SS"
     */
    public PositionInfo(long track, String trackDuration, String relTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }
}
