/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.controlpoint), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * One action sent to a service, and the device's answer: success, or failure when the device
 * refuses it.
 */
public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        try {
            actionInvocation.getService().execute(actionInvocation);
        } catch (ActionException e) {
            failure(actionInvocation, null, "Error: " + e.getMessage());
            return;
        }
        success(actionInvocation);
    }

    public abstract void success(ActionInvocation invocation);

    /**
     * @param operation the HTTP response; null here, as no request goes over a network
     */
    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
