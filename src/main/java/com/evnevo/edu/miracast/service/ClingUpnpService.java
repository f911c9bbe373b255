package com.evnevo.edu.miracast.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.Registry;

import java.util.HashMap;
import java.util.Map;

/**
 * The UPnP control point, bound by the casting screen: it holds the registry of renderers found
 * and, per renderer, the transport it controls (DeviceRenderer).
 */
public class ClingUpnpService extends Service {

    private final Registry mRegistry = new Registry();
    private final LocalDevice mLocalDevice = new LocalDevice(new DeviceDetails("MediaRenderer"));
    private final Map<Device, DeviceRenderer> mRenderers = new HashMap<>();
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

    public LocalDevice getLocalDevice() {
        return mLocalDevice;
    }

    /**
     * The transport of a renderer, made on first use.
     */
    public synchronized DeviceRenderer getRenderer(Device device) {
        DeviceRenderer renderer = mRenderers.get(device);
        if (renderer == null) {
            renderer = new DeviceRenderer();
            mRenderers.put(device, renderer);
        }
        return renderer;
    }
}
