/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.renderingcontrol.callback), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * The RenderingControl action GetVolume; the volume (0 to 100) is handed to received.
 */
public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(new ActionInvocation(service, "GetVolume"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, (Integer) invocation.getOutput("CurrentVolume"));
    }

    public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}
