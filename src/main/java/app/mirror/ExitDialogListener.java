/*
 * Handles a dialog button for the HostFragment owned by a TaskRunnable, with kind picking the
 * action. Kind 0 shuts the app side down and finishes the host: it marks the session not started,
 * stops the HTTP server, detaches and disconnects the device, stops discovery and tears down the
 * shared UiHelpers.piracyChecker. Any other kind sends a log report with the runnable's argument
 * and marks the session not started.
 */
package app.mirror;

import android.content.DialogInterface;

import com.connectsdk.discovery.DiscoveryManager;

import app.server.HttpServer;
import app.ui.UiHelpers;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final TaskRunnable host;
    public final int kind;

    public ExitDialogListener(TaskRunnable host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                HostFragment activity = host.owner;
                activity.sessionStarted = false;
                HttpServer server = activity.serverSocket;
                if (server != null) {
                    server.stop();
                }
                if (activity.connectableDevice != null) {
                    // Removing the listener first keeps the disconnect event from reaching the
                    // host's device listener.
                    activity.connectableDevice.removeListener(activity.deviceListener);
                    activity.connectableDevice.disconnect();
                    activity.connectableDevice = null;
                }
                if (activity.discoveryManager != null) {
                    activity.discoveryManager.stop();
                    // destroy() is static on DiscoveryManager; the field is then nulled so later
                    // code sees discovery as gone.
                    DiscoveryManager.destroy();
                    activity.discoveryManager = null;
                }
                if (UiHelpers.piracyChecker != null) {
                    androidx.fragment.app.p_2 dialogFragment = UiHelpers.piracyChecker.s;
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                    UiHelpers.piracyChecker.s = null;
                    UiHelpers.piracyChecker.a();
                    UiHelpers.piracyChecker.a = null;
                    UiHelpers.piracyChecker = null;
                }
                activity.finish();
                break;
            default:
                TaskRunnable handler = host;
                HostFragment.sendLogReport(handler.owner, handler.argument);
                handler.owner.sessionStarted = false;
                break;
        }
    }
}
