/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.meta), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDAServiceType;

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

    /**
     * The device's service of that type, or null. A device that only names itself has none; a
     * renderer (DeviceRenderer) has its own.
     */
    public Service findService(UDAServiceType serviceType) {
        return null;
    }
}
