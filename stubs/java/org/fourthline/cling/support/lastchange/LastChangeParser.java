/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.lastchange;

/**
 * Reads the values of one service's LastChange events.
 */
public abstract class LastChangeParser {

    /**
     * The value an element of the event carries (its name and val attribute), or null for an
     * element this service doesn't event.
     */
    protected abstract Object createValue(String name, String val);
}
