/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.types), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.types;

/**
 * A service type of the UPnP forum's schemas, named by its type, e.g. "AVTransport".
 */
public class UDAServiceType {
    private final String type;

    public UDAServiceType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDAServiceType && type.equals(((UDAServiceType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
