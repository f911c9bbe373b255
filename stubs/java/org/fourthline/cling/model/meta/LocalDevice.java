/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.meta), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.meta;

/**
 * A device this app itself offers on the network.
 */
public class LocalDevice extends Device {

    public LocalDevice(DeviceDetails details) {
        super(details);
    }
}
