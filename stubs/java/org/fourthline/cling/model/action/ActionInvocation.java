/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.action), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * One call of a service's action: its input arguments, and the output ones the device fills.
 */
public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, Object> input = new HashMap<>();
    private final Map<String, Object> output = new HashMap<>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String name, Object value) {
        input.put(name, value);
    }

    public Object getInput(String name) {
        return input.get(name);
    }

    public void setOutput(String name, Object value) {
        output.put(name, value);
    }

    public Object getOutput(String name) {
        return output.get(name);
    }
}
