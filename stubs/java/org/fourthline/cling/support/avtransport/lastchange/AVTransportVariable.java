/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.avtransport.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.avtransport.lastchange;

/**
 * AVTransport's evented values.
 */
public class AVTransportVariable {

    public static class TransportState {
        private final org.fourthline.cling.support.model.TransportState value;

        public TransportState(org.fourthline.cling.support.model.TransportState value) {
            this.value = value;
        }

        public org.fourthline.cling.support.model.TransportState getValue() {
            return value;
        }
    }
}
