package com.evnevo.edu.miracast.entify;

import org.fourthline.cling.model.meta.Device;

/**
 * A renderer found on the network, as shown in the device list.
 */
public class ClingDevice implements IDevice<Device> {

    private Device mDevice;

    public ClingDevice(Device device) {
        this.mDevice = device;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    /**
     * Two wrappers of the same device are equal, so a removed device finds its row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClingDevice)) {
            return false;
        }
        Device other = ((ClingDevice) o).mDevice;
        return mDevice == null ? other == null : mDevice.equals(other);
    }

    @Override
    public int hashCode() {
        return mDevice == null ? 0 : mDevice.hashCode();
    }
}
