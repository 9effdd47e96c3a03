// Stand-in for the Connect SDK's com.connectsdk.device.ConnectableDeviceListener, in the forms the app
// implements (onDeviceDisconnected carries an Error, null on a plain disconnect).
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

public interface ConnectableDeviceListener {
  void onDeviceReady(ConnectableDevice device);

  void onDeviceDisconnected(ConnectableDevice device, Error error);

  void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

  void onCapabilityUpdated(ConnectableDevice device, List added, List removed);

  void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
