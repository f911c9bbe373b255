/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.renderingcontrol.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.model.ChannelVolume;

/**
 * RenderingControl's evented values.
 */
public class RenderingControlVariable {

    public static class Volume {
        private final ChannelVolume value;

        public Volume(ChannelVolume value) {
            this.value = value;
        }

        public ChannelVolume getValue() {
            return value;
        }
    }
}
