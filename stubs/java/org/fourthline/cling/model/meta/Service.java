/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.meta), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service of a device: it carries out the actions sent to it and sends its events to the
 * subscriptions.
 */
public abstract class Service {
    private final List<GENASubscription> subscriptions = new CopyOnWriteArrayList<>();

    /**
     * Carries out an action on the device, filling its output; an action the device refuses throws.
     */
    public abstract void execute(ActionInvocation invocation) throws ActionException;

    public void addSubscription(GENASubscription subscription) {
        subscriptions.add(subscription);
    }

    public void removeSubscription(GENASubscription subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Sends a changed evented value to every subscription.
     */
    protected void sendEvent(String name, String value) {
        for (GENASubscription subscription : subscriptions) {
            subscription.receive(name, value);
        }
    }
}
