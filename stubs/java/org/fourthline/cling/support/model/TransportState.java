/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.model), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.model;

/**
 * The transport state of a renderer, as AVTransport events and answers name it.
 */
public enum TransportState {
    STOPPED,
    PLAYING,
    PAUSED_PLAYBACK
}
