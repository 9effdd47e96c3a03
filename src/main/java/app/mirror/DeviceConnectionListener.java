/*
 * Reacts to connection events of a ConnectableDevice for a HostFragment. A failed connection
 * detaches the fragment's deviceListener from the stored device, disconnects it, clears the field
 * and dismisses the wait dialog. A disconnect only dismisses the dialog. The capability, ready and
 * pairing callbacks have empty bodies.
 */
package app.mirror;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

public final class DeviceConnectionListener implements ConnectableDeviceListener {
    public final HostFragment activity;

    public DeviceConnectionListener(HostFragment introActivity) {
        this.activity = introActivity;
    }

    @Override // com.connectsdk.device.ConnectableDeviceListener
    public final void onCapabilityUpdated(ConnectableDevice device, List added, List removed) {
    }

    @Override // com.connectsdk.device.ConnectableDeviceListener
    public final void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
        HostFragment introActivity = this.activity;
        // The field may already be null, since the device-list click handler clears it on every
        // path; the wait dialog is dismissed either way.
        if (introActivity.connectableDevice != null) {
            introActivity.connectableDevice.removeListener(introActivity.deviceListener);
            introActivity.connectableDevice.disconnect();
            introActivity.connectableDevice = null;
        }
        introActivity.getWaitDialog().dismiss();
    }

    @Override // com.connectsdk.device.ConnectableDeviceListener
    public final void onDeviceDisconnected(ConnectableDevice device, Error error) {
        this.activity.getWaitDialog().dismiss();
    }

    @Override // com.connectsdk.device.ConnectableDeviceListener
    public final void onDeviceReady(ConnectableDevice device) {
    }

    @Override // com.connectsdk.device.ConnectableDeviceListener
    public final void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
    }
}
