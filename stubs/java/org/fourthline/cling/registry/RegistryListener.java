/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.registry), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Told when a device joins or leaves the registry.
 */
public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
