// Stand-in for the Connect SDK's com.connectsdk.device.ConnectableDevice: a discovered TV with its
// names, address and services. connect() and disconnect() report to the listeners; no network traffic.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConnectableDevice {
  private final String ipAddress;
  private final String friendlyName;
  private final String modelName;
  private final String modelNumber;
  private final Map<String, DeviceService> services = new LinkedHashMap<>();
  private final List<ConnectableDeviceListener> listeners = new ArrayList<>();
  private boolean connected;

  public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber) {
    this.ipAddress = ipAddress;
    this.friendlyName = friendlyName;
    this.modelName = modelName;
    this.modelNumber = modelNumber;
  }

  public String getId() {
    return ipAddress;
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

  public Collection<DeviceService> getServices() {
    return services.values();
  }

  public DeviceService getServiceByName(String serviceName) {
    return services.get(serviceName);
  }

  public void addListener(ConnectableDeviceListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(ConnectableDeviceListener listener) {
    listeners.remove(listener);
  }

  public boolean isConnected() {
    return connected;
  }

  /** A device without services cannot be connected, and reports onConnectionFailed. */
  public void connect() {
    if (connected) {
      return;
    }
    if (services.isEmpty()) {
      ServiceCommandError error = new ServiceCommandError(0, "No services to connect to");
      for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
        listener.onConnectionFailed(this, error);
      }
      return;
    }
    connected = true;
    for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
      listener.onDeviceReady(this);
    }
  }

  public void disconnect() {
    if (!connected) {
      return;
    }
    connected = false;
    for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
      listener.onDeviceDisconnected(this, null);
    }
  }
}
