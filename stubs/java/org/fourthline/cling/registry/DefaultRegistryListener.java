/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.registry), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Hands registry events on to deviceAdded(Device) and deviceRemoved(Device), which subclasses
 * override; both do nothing here.
 */
public class DefaultRegistryListener implements RegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
        deviceAdded(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        deviceRemoved(device);
    }

    public void deviceAdded(Device device) {
    }

    public void deviceRemoved(Device device) {
    }
}
