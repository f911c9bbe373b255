/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.avtransport.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;
import org.fourthline.cling.support.model.TransportState;

/**
 * Reads AVTransport's LastChange events: the transport state.
 */
public class AVTransportLastChangeParser extends LastChangeParser {

    @Override
    protected Object createValue(String name, String val) {
        return "TransportState".equals(name) ? new AVTransportVariable.TransportState(TransportState.valueOf(val)) : null;
    }
}
