/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.action), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.action;

/**
 * A device's refusal of an action, with the UPnP error description.
 */
public class ActionException extends Exception {

    public ActionException(String message) {
        super(message);
    }
}
