/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.controlpoint), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/**
 * A subscription to a service's events (GENA). Here a subscription is always established and
 * misses no event, so failed and eventsMissed are never called; a control point implements them
 * as for the library.
 */
public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;
    private GENASubscription subscription;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    /**
     * Subscribes. The device sends an event at each later change of an evented value.
     */
    @Override
    public synchronized void run() {
        subscription = new GENASubscription() {
            @Override
            protected void eventReceived() {
                SubscriptionCallback.this.eventReceived(this);
            }
        };
        service.addSubscription(subscription);
        established(subscription);
    }

    /**
     * Ends the subscription, if there is one; ended is told with no reason.
     */
    public synchronized void end() {
        if (subscription == null) {
            return;
        }
        GENASubscription ending = subscription;
        subscription = null;
        service.removeSubscription(ending);
        ended(ending, null, null);
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus,
                                   Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
