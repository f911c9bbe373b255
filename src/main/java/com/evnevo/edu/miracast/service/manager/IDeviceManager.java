/*
 * Tracks a selected device and registers transport and rendering-control subscriptions given a
 * Context. cleanSelectedDevice clears the selection and destroy releases the manager.
 */
package com.evnevo.edu.miracast.service.manager;

import android.content.Context;

import com.evnevo.edu.miracast.entify.IDevice;

public interface IDeviceManager {
    void registerAVTransport(Context context);

    void registerRenderingControl(Context context);

    IDevice getSelectedDevice();

    void setSelectedDevice(IDevice device);

    void cleanSelectedDevice();

    void destroy();
}
