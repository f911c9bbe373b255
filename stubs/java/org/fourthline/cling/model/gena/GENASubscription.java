/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.gena), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.gena;

import java.util.HashMap;
import java.util.Map;

/**
 * An established subscription to a service's events, with the evented values last received.
 */
public abstract class GENASubscription {
    private final Map<String, String> currentValues = new HashMap<>();

    /**
     * The evented state variables, name to value, e.g. "LastChange" to its XML.
     */
    public synchronized Map<String, String> getCurrentValues() {
        return new HashMap<>(currentValues);
    }

    /**
     * An event from the device: keeps the value and tells the subscriber.
     */
    public void receive(String name, String value) {
        synchronized (this) {
            currentValues.put(name, value);
        }
        eventReceived();
    }

    protected abstract void eventReceived();
}
