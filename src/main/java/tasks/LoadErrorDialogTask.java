/*
 * Shows a dialog that reports a failed page load, once the task runs. It hides the loading view,
 * then builds a message from the error, the request URL, device details and the WebView's user
 * agent. It also attaches Exit and Retry handlers that share this task, so they can reach the
 * client and the failed request.
 */
package tasks;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.mirror.DialogClickHandler;
import app.mirror.DialogDismissListener;
import app.mirror.ButtonFocusShowListener;
import app.mirror.HostFragment;
import app.mirror.TvWebViewClient;
import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.TvActivity;
import device.DeviceInfo;

/**
 * Runs a while after the receiver page failed to load: shows the Exit/Retry dialog with the
 * error (Retry focused for the D-pad), answered by DialogClickHandler.
 */
public final class LoadErrorDialogTask implements Runnable {
  public final TvWebViewClient client;
  public final WebResourceError error;
  public final WebResourceRequest request;

  /**
   * Only the client, error and request are kept; the last two arguments are not stored.
   */
  public LoadErrorDialogTask(TvWebViewClient client, WebResourceError error, WebResourceRequest request, int kind, boolean flag) {
    this.client = client;
    this.error = error;
    this.request = request;
  }

  @Override
  public void run() {
    TvActivity activity = client.activity;
    // Hidden first, so the loading indicator is gone even when the dialog fails to show.
    activity.loadingView.setVisibility(View.GONE);
    // A request without a URL leaves url null; the message then reads "no url".
    String url = request.getUrl() != null ? request.getUrl().toString() : null;
    try {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
      f.b_2 params = (f.b_2) builder.b;
      params.e = activity.getResources().getString(R.string.error_loading);
      // Must run before DeviceInfo.instance and getOsVersion are read below.
      DeviceInfo.init(activity.context);
      // Lines of the message, in order: intro text; error type label; "code|description|url";
      // device label; "maker / model, OS version"; device details; the lower-cased, truncated user
      // agent. The URL is cut to its first 99 characters, so a 150-character URL shows characters
      // 0 to 98, and a 40-character one shows whole.
      params.g = new StringBuilder().append(activity.getResources().getString(R.string.error_loading_txt)).append("\n\n")
          .append(activity.getResources().getString(R.string.error_type_txt)).append("\n").append(error.getErrorCode()).append("|").append(error.getDescription())
          .append("|").append(TextUtils.isEmpty(url) ? "no url" : url.substring(0, Math.min(url.length(), 99)))
          .append("\n\n").append(activity.getResources().getString(R.string.error_device_txt)).append("\n")
          .append(Build.MANUFACTURER).append(" / ").append(Build.MODEL).append(", ").append(DeviceInfo.getOsVersion()).append("\n")
          .append(DeviceInfo.instance.getDeviceDetails()).append("\n")
          .append(DeviceInfo.truncate(activity.webView.getSettings().getUserAgentString().toLowerCase())).toString();
      params.n = true;
      // Both buttons share one DialogClickHandler type holding this task; mode 1 marks Exit and
      // mode 0 Retry.
      builder.e(activity.getResources().getString(R.string.txt_bt_exit), new DialogClickHandler(this, 1));
      builder.c(activity.getResources().getString(R.string.txt_bt_retry), new DialogClickHandler(this, 0));
      params.o = new DialogDismissListener(13);
      androidx.appcompat.app.AlertDialog dialog = builder.a();
      // Dialog buttons exist only once the dialog is shown, so focus is placed from the show
      // listener rather than here.
      dialog.setOnShowListener(new ButtonFocusShowListener(dialog, 1));
      dialog.show();
    } catch (WindowManager.BadTokenException e) {
      Log.e("de.zallarex.screen.mirroring.app.TvActivity", "Fail to display Dialog (BadTokenException)");
    }
  }
}
