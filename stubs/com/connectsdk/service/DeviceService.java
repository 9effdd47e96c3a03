// Stand-in for the Connect SDK's com.connectsdk.service.DeviceService: one protocol service of a TV
// (e.g. "Roku", "DIAL"), named by its description's service id. The stand-in talks to no device.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {
  public enum PairingType {
    NONE,
    FIRST_SCREEN,
    PIN_CODE,
    MIXED
  }

  private final ServiceDescription serviceDescription;

  public DeviceService(ServiceDescription serviceDescription) {
    this.serviceDescription = serviceDescription;
  }

  public ServiceDescription getServiceDescription() {
    return serviceDescription;
  }

  public String getServiceName() {
    return serviceDescription.getServiceID();
  }
}
