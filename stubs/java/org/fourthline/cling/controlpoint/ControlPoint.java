/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.controlpoint), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.controlpoint;

/**
 * Executes actions and subscriptions on the devices' services. Here each runs at once, in the
 * caller's thread.
 */
public class ControlPoint {

    public void execute(ActionCallback callback) {
        callback.run();
    }

    public void execute(SubscriptionCallback callback) {
        callback.run();
    }
}
