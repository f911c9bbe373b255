package com.evnevo.edu.miracast.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.Registry;

/**
 * The UPnP control point, bound by the casting screen: it holds the registry of renderers found
 * and the control point that sends them actions and subscriptions.
 */
public class ClingUpnpService extends Service {

    private final Registry mRegistry = new Registry();
    private final ControlPoint mControlPoint = new ControlPoint();
    private final LocalDevice mLocalDevice = new LocalDevice(new DeviceDetails("MediaRenderer"));
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public ControlPoint getControlPoint() {
        return mControlPoint;
    }

    public LocalDevice getLocalDevice() {
        return mLocalDevice;
    }
}
