/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.registry), which no registry
 * serves. DLNA devices are not rebuilt here: nothing searches the network, so the registry holds
 * only the devices a caller (a test) adds, and tells its listeners about them. A TV is simulated
 * by DeviceRenderer, which answers the control point's actions.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices the control point knows, in the order they were added.
 */
public class Registry {
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    /**
     * Adds a device and tells every listener; a device already known is left alone.
     */
    public void addDevice(Device device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            listener.deviceAdded(this, device);
        }
    }

    /**
     * Removes a device and tells every listener; returns false when it was not known.
     */
    public boolean removeDevice(Device device) {
        if (!devices.remove(device)) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.deviceRemoved(this, device);
        }
        return true;
    }
}
