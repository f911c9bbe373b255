/*
 * Acts as the single entry point the casting screen calls. It holds the bound UPnP service, which
 * supplies the registry, control point and local device, and an IDeviceManager, which holds the
 * chosen renderer and its subscriptions. Selection and subscription calls go to the device manager
 * and do nothing while it is unset, and service lookups return null until setUpnpService has been
 * called. destroy tears down the device manager and drops the singleton, so the next getInstance
 * starts with neither part set.
 */
package com.evnevo.edu.miracast.service.manager;

import android.content.Context;

import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.ClingDeviceList;
import com.evnevo.edu.miracast.entify.IDevice;
import com.evnevo.edu.miracast.service.ClingUpnpService;
import com.evnevo.edu.utils.JLogUtils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;

import java.util.Collection;

/**
 * Joins the bound UPnP service and the device manager for the casting screen.
 */
public class ClingManager implements IClingManager {
    private static final String TAG = "ClingManager";

    /**
     * Service types that getService looks up on the selected device: AVTransport for play states,
     * RenderingControl for volume.
     */
    public static final UDAServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    public static final UDAServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");

    private static ClingManager sInstance;

    private ClingUpnpService mUpnpService;
    private IDeviceManager mDeviceManager;

    private ClingManager() {
    }

    /**
     * Synchronized so two first callers get the same instance.
     */
    public static synchronized ClingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClingManager();
        }
        return sInstance;
    }

    @Override
    public void setUpnpService(ClingUpnpService service) {
        mUpnpService = service;
    }

    @Override
    public void setDeviceManager(IDeviceManager manager) {
        mDeviceManager = manager;
    }

    /**
     * Renderers answer a search by joining the registry; the registry's listeners hear of them.
     */
    @Override
    public void searchDevices() {
        JLogUtils.d(TAG, "searchDevices");
    }

    /**
     * The renderers found so far, or null until the service is bound.
     */
    @Override
    public Collection<ClingDevice> getDmrDevices() {
        // Both parts must be set, even though the list itself comes from ClingDeviceList, which
        // the registry listener fills.
        if (mUpnpService == null || mDeviceManager == null) {
            return null;
        }
        return ClingDeviceList.getInstance().getClingDeviceList();
    }

    @Override
    public IDevice getSelectedDevice() {
        return mDeviceManager == null ? null : mDeviceManager.getSelectedDevice();
    }

    @Override
    public void setSelectedDevice(IDevice device) {
        if (mDeviceManager != null) {
            mDeviceManager.setSelectedDevice(device);
        }
    }

    @Override
    public void cleanSelectedDevice() {
        if (mDeviceManager != null) {
            mDeviceManager.cleanSelectedDevice();
        }
    }

    /**
     * The control point, or null until the service is bound.
     */
    public ControlPoint getControlPoint() {
        return mUpnpService == null ? null : mUpnpService.getControlPoint();
    }

    /**
     * A renderer's service of that type, or null when the service is not bound, there is no device
     * or the device lacks that service.
     */
    public Service getService(IDevice device, UDAServiceType type) {
        // The cast expects every IDevice passed in to be a ClingDevice; any other implementation
        // throws ClassCastException here.
        if (mUpnpService == null || device == null || ((ClingDevice) device).getDevice() == null) {
            return null;
        }
        return ((ClingDevice) device).getDevice().findService(type);
    }

    @Override
    public void registerAVTransport(Context context) {
        if (mDeviceManager != null) {
            mDeviceManager.registerAVTransport(context);
        }
    }

    @Override
    public void registerRenderingControl(Context context) {
        if (mDeviceManager != null) {
            mDeviceManager.registerRenderingControl(context);
        }
    }

    @Override
    public LocalDevice getLocalDevice() {
        return mUpnpService == null ? null : mUpnpService.getLocalDevice();
    }

    @Override
    public Registry getRegister() {
        return mUpnpService == null ? null : mUpnpService.getRegistry();
    }

    @Override
    public void destroy() {
        if (mDeviceManager != null) {
            mDeviceManager.destroy();
        }
        mUpnpService = null;
        mDeviceManager = null;
        // With sInstance cleared, later getInstance calls return a fresh manager that needs
        // setUpnpService and setDeviceManager again, and anyone still holding this object sees
        // both as null.
        sInstance = null;
    }
}
