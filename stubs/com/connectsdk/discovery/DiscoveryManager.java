// Stand-in for the Connect SDK's com.connectsdk.discovery.DiscoveryManager. It searches no network
// (start and stop have nothing to run): devices come in through addDevice (a test or a discovery
// provider calls it) and are kept by IP address. Listeners hear of each added device; a listener
// added later is told of the devices already known.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {
  private static DiscoveryManager instance;

  private final Map<String, ConnectableDevice> allDevices = new LinkedHashMap<>();
  private final List<DiscoveryManagerListener> listeners = new ArrayList<>();

  public static synchronized void init(Context context) {
    if (instance == null) {
      instance = new DiscoveryManager();
    }
  }

  public static synchronized DiscoveryManager getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
    }
    return instance;
  }

  public static synchronized void destroy() {
    instance = null;
  }

  public void start() {
  }

  public void stop() {
  }

  public void addListener(DiscoveryManagerListener listener) {
    if (listeners.contains(listener)) {
      return;
    }
    listeners.add(listener);
    for (ConnectableDevice device : new ArrayList<>(allDevices.values())) {
      listener.onDeviceAdded(this, device);
    }
  }

  /** Stores a found device; a device at an already known address replaces it as an update. */
  public void addDevice(ConnectableDevice device) {
    boolean known = allDevices.containsKey(device.getIpAddress());
    allDevices.put(device.getIpAddress(), device);
    for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
      if (known) {
        listener.onDeviceUpdated(this, device);
      } else {
        listener.onDeviceAdded(this, device);
      }
    }
  }

  public Map<String, ConnectableDevice> getAllDevices() {
    return Collections.unmodifiableMap(allDevices);
  }
}
