package de.zallarex.screen.mirroring.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.mirror.ButtonFocusShowListener;
import app.mirror.HostFragment;
import app.mirror.MultiTaskRunnable;
import app.mirror.TvCancelListener;
import app.mirror.TvClickListener;
import app.mirror.TvWebChromeClient;
import app.mirror.TvWebViewClient;

import java.util.UUID;

/**
 * The Android TV receiver: shows the receiver page for this TV's id in a WebView. The WebView
 * stays hidden over the loading view until the page has loaded; load errors hide it again and
 * offer Exit/Retry.
 */
public class TvActivity extends Activity {
  public static int lastError;

  public Context context;
  public int sdkInt;
  public String receiverId;
  public WebView webView;
  public View loadingView;
  /** Names of the five codecs the page knows (AV1, H264, H265, VP8, VP9), empty when not decodable here. */
  public String firstCodec;
  public String secondCodec;
  public String thirdCodec;
  public String fourthCodec;
  public String fifthCodec;
  public boolean stopped;
  public boolean pageSecure;
  public boolean pageLoadLogged;
  /** Set once an error of the page has been logged. */
  public boolean errorReported;
  /** Set while a failed receiver-page load waits for the Exit/Retry answer. */
  public boolean loadFailed;

  public static void logMessage(TvActivity activity, String message) {
    Log.i("TvActivity", message);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.context = getApplicationContext();
    // The dialogs of the receiver are themed from the app's static context (HostFragment.createThemedContext).
    HostFragment.context = this;
    try {
      setContentView(R.layout.tv_activity);
    } catch (RuntimeException e) {
      // No usable WebView on this TV (none installed, or being updated): webView stays null and
      // the only way on is to close the receiver.
      showWebViewMissingDialog();
      return;
    }
    this.sdkInt = Build.VERSION.SDK_INT;
    SharedPreferences preferences = getSharedPreferences("tv_receiver", Context.MODE_PRIVATE);
    this.receiverId = preferences.getString("receiverId", null);
    if (this.receiverId == null) {
      this.receiverId = UUID.randomUUID().toString();
      preferences.edit().putString("receiverId", this.receiverId).apply();
    }
    this.firstCodec = decodable("video/av01", "AV1");
    this.secondCodec = decodable("video/avc", "H264");
    this.thirdCodec = decodable("video/hevc", "H265");
    this.fourthCodec = decodable("video/x-vnd.on2.vp8", "VP8");
    this.fifthCodec = decodable("video/x-vnd.on2.vp9", "VP9");
    this.loadingView = findViewById(R.id.loadingView);
    this.webView = findViewById(R.id.webView);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setMediaPlaybackRequiresUserGesture(false);
    this.webView.setWebViewClient(new TvWebViewClient(this));
    this.webView.setWebChromeClient(new TvWebChromeClient(this));
    new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, 10));
  }

  /** Tells that the receiver page cannot be shown; its Exit button (focused for the D-pad) and back close the activity. */
  private void showWebViewMissingDialog() {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
    f.b_2 params = (f.b_2) builder.b;
    params.e = getResources().getString(R.string.error_loading);
    params.g = getResources().getString(R.string.tv_webview_missing);
    params.n = true;
    builder.c(getResources().getString(R.string.txt_bt_exit), new TvClickListener(this, 0));
    androidx.appcompat.app.AlertDialog dialog = builder.a();
    dialog.setOnCancelListener(new TvCancelListener(this, 0));
    dialog.setOnShowListener(new ButtonFocusShowListener(dialog, 0));
    dialog.show();
  }

  /** The codec name when the device has a decoder for the MIME type, else "". */
  private static String decodable(String mimeType, String name) {
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
      if (info.isEncoder()) {
        continue;
      }
      for (String type : info.getSupportedTypes()) {
        if (type.equalsIgnoreCase(mimeType)) {
          return name;
        }
      }
    }
    return "";
  }

  @Override
  public void onStart() {
    super.onStart();
    this.stopped = false;
  }

  @Override
  public void onStop() {
    this.stopped = true;
    super.onStop();
  }

  @Override
  public void onDestroy() {
    if (this.webView != null) {
      this.webView.destroy();
    }
    super.onDestroy();
  }
}
