/*
 * Extends IDLNAManager with access to the Cling local device and registry, plus setters that hand
 * it the device manager and the ClingUpnpService it works with.
 */
package com.evnevo.edu.miracast.service.manager;

import com.evnevo.edu.miracast.service.ClingUpnpService;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.Registry;

public interface IClingManager extends IDLNAManager {
    public LocalDevice getLocalDevice() ;

    public void setDeviceManager(IDeviceManager manager);
    public Registry getRegister() ;

    public void setUpnpService(ClingUpnpService service);
}
