/*
 * Declares registration of transport and rendering-control subscriptions for a selected device,
 * generic over the wrapped device type, with destroy to end them.
 */
package com.evnevo.edu.miracast.control;

import android.content.Context;

import com.evnevo.edu.miracast.entify.IDevice;

public interface ISubscriptionControl<T> {
    void registerAVTransport(IDevice<T> selectedDevice, Context context);

    void registerRenderingControl(IDevice<T> selectedDevice, Context context);

    void destroy();
}
