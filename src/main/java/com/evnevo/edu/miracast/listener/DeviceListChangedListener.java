/*
 * Called when a device is added to, or removed from, the known device list.
 */
package com.evnevo.edu.miracast.listener;

import com.evnevo.edu.miracast.entify.IDevice;

public interface DeviceListChangedListener {
    public void onDeviceAdded(IDevice device);

    public void onDeviceRemoved(IDevice device);
}
