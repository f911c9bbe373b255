/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.avtransport.callback), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * The AVTransport action Pause.
 */
public abstract class Pause extends ActionCallback {

    public Pause(Service service) {
        super(new ActionInvocation(service, "Pause"));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
