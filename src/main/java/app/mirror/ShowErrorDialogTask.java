/*
 * Runnable holding a TvWebViewClient and one load error's code, reason and URL. It hides the
 * loading view and shows a Material alert dialog. The message covers the error, device make and
 * model, OS version, device details and the WebView user agent. Exit and retry buttons are handled
 * by ErrorDialogButtonListener. A BadTokenException, thrown when the activity's window can no
 * longer host a dialog, is logged and swallowed.
 */
package app.mirror;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.TvActivity;
import device.DeviceInfo;

public final class ShowErrorDialogTask implements Runnable {
    public final TvWebViewClient owner;
    public final int code;
    public final String reason;
    public final String url;

    public ShowErrorDialogTask(TvWebViewClient owner, int code, String reason, String url) {
        this.owner = owner;
        this.code = code;
        this.reason = reason;
        this.url = url;
    }

    @Override
    public final void run() {
        String url = this.url;
        TvActivity activity = this.owner.activity;
        // The loading view is hidden before the dialog is built, so it stays hidden even if
        // showing the dialog fails.
        activity.loadingView.setVisibility(View.GONE);
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
            f.b_2 params = builder.b;
            params.e = activity.getResources().getString(R.string.error_loading);
            // The error line reads code|reason|url, with the URL cut to 99 characters, or "no url"
            // when it is null or empty; for example 404|Not Found|no url.
            StringBuilder message = new StringBuilder().append(activity.getResources().getString(R.string.error_loading_txt)).append("\n\n")
                    .append(activity.getResources().getString(R.string.error_type_txt)).append("\n").append(code).append("|").append(reason)
                    .append("|").append(TextUtils.isEmpty(url) ? "no url" : url.substring(0, Math.min(url.length(), 99)))
                    .append("\n\n").append(activity.getResources().getString(R.string.error_device_txt)).append("\n")
                    .append(Build.MANUFACTURER).append(" / ").append(Build.MODEL).append(", ");
            DeviceInfo.init(activity.context);
            // The instance is captured after init and used for getDeviceDetails; init runs again
            // before that call.
            DeviceInfo deviceInfo = DeviceInfo.instance;
            StringBuilder withOs = message.append(DeviceInfo.getOsVersion()).append("\n");
            DeviceInfo.init(activity.context);
            StringBuilder withDetails = withOs.append(deviceInfo.getDeviceDetails()).append("\n");
            WebView webView = activity.webView;
            // Uses the lowercased user agent, or a placeholder when webView is null, passed
            // through DeviceInfo.truncate.
            params.g = withDetails.append(DeviceInfo.truncate(webView != null
                    ? webView.getSettings().getUserAgentString().toLowerCase() : "webView is null")).toString();
            params.n = true;
            // Exit gets kind 1 and retry gets kind 0; ErrorDialogButtonListener retries on 0 and
            // finishes the activity on any other kind.
            builder.e(activity.getResources().getString(R.string.txt_bt_exit), new ErrorDialogButtonListener(this, 1));
            builder.c(activity.getResources().getString(R.string.txt_bt_retry), new ErrorDialogButtonListener(this, 0));
            params.o = new DialogDismissListener(13);
            androidx.appcompat.app.AlertDialog dialog = builder.a();
            // The show listener is set before show(), so it runs when the dialog first appears.
            dialog.setOnShowListener(new ButtonFocusShowListener(dialog, 1));
            dialog.show();
        }
        catch(WindowManager.BadTokenException e) {
            Log.e("de.zallarex.screen.mirroring.app.TvActivity", "Fail to display Dialog (BadTokenException)");
        }
    }
}
