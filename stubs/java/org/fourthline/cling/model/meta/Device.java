/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.meta), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.meta;

/**
 * A UPnP device known to the control point.
 */
public class Device {
    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
