/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.model), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.model;

/**
 * The volume of a renderer's channel, 0 to 100.
 */
public class ChannelVolume {
    private final Integer volume;

    public ChannelVolume(Integer volume) {
        this.volume = volume;
    }

    public Integer getVolume() {
        return volume;
    }
}
