/*
 * Mirrors registry events into the shared ClingDeviceList and passes them on to one optional
 * screen listener. Each event looks the device up with getClingDevice first, so the same wrapper
 * object is reused for a device across add and remove, and the screen can match its rows.
 */
package com.evnevo.edu.miracast.listener;

import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.ClingDeviceList;
import com.evnevo.edu.utils.JLogUtils;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;

/**
 * Watches the registry: each device that joins or leaves is kept in ClingDeviceList and passed to
 * the screen's listener.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {
    private static final String TAG = "BrowseRegistryListener";

    private DeviceListChangedListener mOnDeviceListChangedListener;

    @Override
    public void deviceAdded(Device device) {
        JLogUtils.d(TAG, "deviceAdded");
        // Reusing the stored wrapper keeps one object per device; a repeated add of a known device
        // still notifies the listener.
        ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
        if (clingDevice == null) {
            clingDevice = new ClingDevice(device);
            ClingDeviceList.getInstance().addDevice(clingDevice);
        }
        if (mOnDeviceListChangedListener != null) {
            mOnDeviceListChangedListener.onDeviceAdded(clingDevice);
        }
    }

    @Override
    public void deviceRemoved(Device device) {
        JLogUtils.d(TAG, "deviceRemoved");
        ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
        // A device that was never listed still gets a fresh wrapper so the listener is told;
        // removeDevice then has nothing to drop.
        if (clingDevice == null) {
            clingDevice = new ClingDevice(device);
        }
        ClingDeviceList.getInstance().removeDevice(clingDevice);
        if (mOnDeviceListChangedListener != null) {
            mOnDeviceListChangedListener.onDeviceRemoved(clingDevice);
        }
    }

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        mOnDeviceListChangedListener = listener;
    }
}
