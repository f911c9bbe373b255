/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.avtransport.callback), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * The AVTransport action Seek, to a position in the track.
 */
public abstract class Seek extends ActionCallback {

    /**
     * @param relativeTimeTarget the position as "H:MM:SS"
     */
    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
        actionInvocation.setInput("Target", relativeTimeTarget);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
