/*
 * Declares what the casting screen asks of the DLNA layer: discovering renderers, keeping one
 * selected, subscribing to its transport and volume events, and releasing everything through
 * destroy.
 */
package com.evnevo.edu.miracast.service.manager;

import android.content.Context;

import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.IDevice;

import java.util.Collection;

/**
 * Finding renderers and holding the one chosen to play on.
 */
public interface IDLNAManager {
    void searchDevices();

    Collection<ClingDevice> getDmrDevices();

    IDevice getSelectedDevice();

    void setSelectedDevice(IDevice device);

    void cleanSelectedDevice();

    void registerAVTransport(Context context);

    void registerRenderingControl(Context context);

    void destroy();
}
