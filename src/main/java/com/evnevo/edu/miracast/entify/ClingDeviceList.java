/*
 * Keeps one process-wide list of renderer wrappers behind a lazily built singleton, with every
 * instance method synchronized so the registry listener's thread and the screen can use it at the
 * same time. Callers add and remove wrappers, look one up by its underlying device, and read
 * copies of the list, so iterating a result never races a later change.
 */
package com.evnevo.edu.miracast.entify;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The renderers currently known, shared by the registry listener and the casting screen.
 */
public class ClingDeviceList {

    private static ClingDeviceList sInstance;

    private List<ClingDevice> mClingDeviceList = new ArrayList<>();

    private ClingDeviceList() {
    }

    public static synchronized ClingDeviceList getInstance() {
        if (sInstance == null) {
            sInstance = new ClingDeviceList();
        }
        return sInstance;
    }

    public synchronized void addDevice(ClingDevice device) {
        // contains uses ClingDevice.equals, which compares the wrapped devices, so a second
        // wrapper of a device already listed is not added.
        if (!mClingDeviceList.contains(device)) {
            mClingDeviceList.add(device);
        }
    }

    public synchronized void removeDevice(ClingDevice device) {
        mClingDeviceList.remove(device);
    }

    /**
     * The wrapper of a device already in the list, or null.
     */
    public synchronized ClingDevice getClingDevice(Device device) {
        for (ClingDevice clingDevice : mClingDeviceList) {
            if (clingDevice.getDevice() != null && clingDevice.getDevice().equals(device)) {
                return clingDevice;
            }
        }
        return null;
    }

    public synchronized Collection<ClingDevice> getClingDeviceList() {
        return new ArrayList<>(mClingDeviceList);
    }

    /**
     * Replaces the list; null empties it.
     */
    public synchronized void setClingDeviceList(Collection<ClingDevice> list) {
        mClingDeviceList = list == null ? new ArrayList<ClingDevice>() : new ArrayList<>(list);
    }

    public synchronized void destroy() {
        // Only the static reference is dropped, so the next getInstance builds a new, empty list
        // while holders of the old instance keep theirs.
        sInstance = null;
    }
}
