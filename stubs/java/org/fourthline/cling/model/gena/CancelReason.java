/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.model.gena), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.model.gena;

/**
 * Why a device ended a subscription. Devices here never end one, so there is no reason to name.
 */
public enum CancelReason {
}
