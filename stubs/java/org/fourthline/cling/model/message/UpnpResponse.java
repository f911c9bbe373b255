/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.message), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.message;

/**
 * The HTTP response to a request sent to a device. No request goes over a network here, so
 * callbacks are given null.
 */
public class UpnpResponse {
}
