/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.renderingcontrol.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;
import org.fourthline.cling.support.model.ChannelVolume;

/**
 * Reads RenderingControl's LastChange events: the volume.
 */
public class RenderingControlLastChangeParser extends LastChangeParser {

    @Override
    protected Object createValue(String name, String val) {
        return "Volume".equals(name) ? new RenderingControlVariable.Volume(new ChannelVolume(Integer.valueOf(val))) : null;
    }
}
