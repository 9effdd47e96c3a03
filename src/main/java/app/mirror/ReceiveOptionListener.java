/*
 * Handles button presses of dialogs built around an ActionClickListener, with mode picking the
 * action. Mode 0 disconnects any connected device and switches the alternative send option off,
 * and mode 1 opens the Wi-Fi display settings. Any other mode shows a short notice dialog and,
 * five seconds later on the main thread, hands over to MultiTaskRunnable mode 3, which dismisses
 * that notice and opens the same settings.
 */
package app.mirror;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;

import device.DeviceInfo;

public final class ReceiveOptionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActionClickListener owner;

    public ReceiveOptionListener(ActionClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int currentMode = this.mode;
        ActionClickListener actionClickListener = this.owner;
        switch (currentMode) {
            case 0:
                HostFragment introActivity = actionClickListener.activity;
                ConnectableDevice connectableDevice = introActivity.connectableDevice;
                // The listener is removed before disconnect, so deviceListener does not receive
                // events from this disconnect, and the field is nulled so later checks see no
                // device.
                if (connectableDevice != null) {
                    connectableDevice.removeListener(introActivity.deviceListener);
                    introActivity.connectableDevice.disconnect();
                    introActivity.connectableDevice = null;
                }
                // The switch, the flag and the stored preference are all set to off even when no
                // device was connected; commit() writes synchronously before returning.
                introActivity.alternativeSwitch.setChecked(false);
                introActivity.alternativeEnabled = false;
                introActivity.modeTitleView.setText(R.string.send_alt_secured);
                introActivity.modeDetailsView.setVisibility(View.VISIBLE);
                introActivity.preferencesEditor.putBoolean("alternativeEnabled", introActivity.alternativeEnabled).commit();
                introActivity.alternativeOption.setEnabled(true);
                DeviceInfo.init(HostFragment.context);
                // The upgrade badge is made visible only when DeviceInfo reports the app as not
                // unlocked; it is never hidden here.
                if (!DeviceInfo.isUnlocked()) {
                    introActivity.upgradeBadge.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 1:
                HostFragment.openWifiDisplaySettings(actionClickListener.activity);
                return;
            default:
                HostFragment introActivity2 = actionClickListener.activity;
                String string;
                // In picture-in-picture mode the session is cleaned up and the quick_pip text is
                // used; otherwise quick_muted is shown and the session is left running.
                if (HostFragment.pipMode) {
                    string = introActivity2.getResources().getString(R.string.quick_pip);
                    introActivity2.cleanupSession();
                } else {
                    string = introActivity2.getResources().getString(R.string.quick_muted);
                }
                try {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(introActivity2, R.style.AppTheme_DialogTheme);
                    View inflate = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.quick_toast, null);
                    ((TextView) inflate.findViewById(R.id.myTextView)).setText(string);
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(contextThemeWrapper, 0);
                    f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                    alertDialogParams.t = inflate;
                    alertDialogParams.n = false;
                    introActivity2.quickDialog = materialAlertDialogBuilder.a();
                    introActivity2.quickDialog.show();
                } catch (WindowManager.BadTokenException unused) {
                    // A BadTokenException, thrown when the activity window is no longer valid, is
                    // only logged, and the delayed task below is still posted.
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                // Posted even if the dialog failed to show, so the Wi-Fi display settings open
                // after 5000 ms either way; mode 3 checks the dialog before dismissing it.
                new Handler(Looper.getMainLooper()).postDelayed(new MultiTaskRunnable(this, 3), 5000);
                return;
        }
    }
}
