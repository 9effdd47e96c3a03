// Stand-in for the Connect SDK's com.connectsdk.device.ConnectableDevice: a discovered TV with its
// names, address and services. No connection is ever made (the app only lets go of a device), so
// removeListener and disconnect have nothing to undo.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectableDevice {
  private final String ipAddress;
  private final String friendlyName;
  private final String modelName;
  private final String modelNumber;
  private final Map<String, DeviceService> services = new LinkedHashMap<>();

  public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber) {
    this.ipAddress = ipAddress;
    this.friendlyName = friendlyName;
    this.modelName = modelName;
    this.modelNumber = modelNumber;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  public String getModelName() {
    return modelName;
  }

  public String getModelNumber() {
    return modelNumber;
  }

  public void addService(DeviceService service) {
    services.put(service.getServiceName(), service);
  }

  public DeviceService getServiceByName(String serviceName) {
    return services.get(serviceName);
  }

  public void removeListener(ConnectableDeviceListener listener) {
  }

  public void disconnect() {
  }
}
