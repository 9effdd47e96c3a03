/*
 * Tests TvActivity's receiver WebView under Robolectric by calling the WebView's shadow clients by
 * hand after start has set the activity up and drained the main looper. request and error build
 * minimal request and error values, dialogAfterDelay moves the looper clock on three seconds so a
 * delayed error dialog appears, and click presses a button and drains the looper again. The cases
 * are the receiver URL and loading view, insecure content, load errors with retry and exit, a
 * WebView that cannot be built, an old platform's error callback, and certificate errors.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TvActivityTest {
  /**
   * The receiver id is appended after id=, so the expected URL is always RECEIVER plus
   * activity.receiverId.
   */
  private static final String RECEIVER = "https://castview.example/receiver?h=1&a=true&r=androidtv&id=";

  private static TvActivity start() {
    TvActivity activity = Robolectric.buildActivity(TvActivity.class).setup().get();
    // Drains the tasks posted during setup, so each test starts from the state they leave.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      // Every request claims to be for the main frame, so only its URL separates the receiver's
      // errors from those of other resources.
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return false; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Map.of(); }
    };
  }

  private static WebResourceError error() {
    return new WebResourceError() {
      public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
      public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };
  }

  /** The dialog the error handler shows after its delay, or null. */
  private static AlertDialog dialogAfterDelay() {
    // Runs each main-looper task that falls due within three seconds; a dialog posted with a
    // longer delay would not be found.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A dialog that has been dismissed counts as none.
    return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
  }

  private static void click(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void startLoadsTheReceiverPageAndShowsItWhenLoaded() {
    TvActivity activity = start();
    // The shadow keeps the clients the activity set and records the last loaded URL and the last
    // evaluated JavaScript.
    ShadowWebView web = shadowOf(activity.webView);
    assertFalse(activity.receiverId.isEmpty());
    assertEquals(RECEIVER + activity.receiverId, web.getLastLoadedUrl());
    assertEquals(View.VISIBLE, activity.loadingView.getVisibility());

    // Both the progress callback and the page-finished callback are fired, as in a real load,
    // before visibility is checked.
    web.getWebChromeClient().onProgressChanged(activity.webView, 100);
    web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());

    assertEquals(View.VISIBLE, activity.webView.getVisibility());
    assertEquals(View.GONE, activity.loadingView.getVisibility());
    assertTrue(web.getLastEvaluatedJavascript().startsWith("setCodecs('"));

    // A page that loads anything over plain http is not reported secure.
    web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
    web.getWebViewClient().shouldInterceptRequest(activity.webView, request("http://cdn.other.example/lib.js"));
    web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
    assertFalse(activity.pageSecure);
  }

  @Test
  public void receiverLoadErrorOffersRetryOnceAndExit() {
    TvActivity activity = start();
    ShadowWebView web = shadowOf(activity.webView);
    WebViewClient client = web.getWebViewClient();
    String url = RECEIVER + activity.receiverId;
    // An error from a resource on another host must not lead to any dialog.
    client.onReceivedError(activity.webView, request("https://cdn.other.example/lib.js"), error());
    assertNull(dialogAfterDelay());

    // The receiver URL fails and then a second resource on the receiver's host fails; the size
    // check below shows that only one dialog results.
    client.onReceivedError(activity.webView, request(url), error());
    client.onReceivedError(activity.webView, request("https://castview.example/receiver.js"), error());
    // The WebView is hidden at once, before the delayed dialog appears.
    assertEquals(View.GONE, activity.webView.getVisibility());
    AlertDialog dialog = dialogAfterDelay();
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertEquals(View.GONE, activity.loadingView.getVisibility());
    // The neutral button is the retry, as clicking it below reloads the receiver URL, and it is
    // the one that holds focus.
    assertTrue(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).hasFocus());

    // Loading about:blank first means the URL check after the click can pass only if the retry
    // loaded the receiver again.
    activity.webView.loadUrl("about:blank");
    web.performSuccessfulPageLoadClientCallbacks();
    click(dialog, AlertDialog.BUTTON_NEUTRAL);
    assertEquals(url, web.getLastLoadedUrl());
    assertEquals(View.VISIBLE, activity.webView.getVisibility());

    // Each new receiver error brings the dialog back; its positive button ends the activity.
    client.onReceivedError(activity.webView, request(url), error());
    dialog = dialogAfterDelay();
    click(dialog, AlertDialog.BUTTON_POSITIVE);
    assertTrue(activity.isFinishing());
  }

  /** A TV without a usable WebView: building one fails. */
  @Implements(WebView.class)
  public static class NoWebView {
    /**
     * Robolectric's hook for the WebView(Context, AttributeSet) constructor; throwing here makes
     * building the WebView fail.
     */
    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
      throw new IllegalStateException("no WebView package");
    }
  }

  @Test
  @Config(shadows = NoWebView.class)
  public void withoutAWebViewItsDialogClosesTheReceiver() {
    TvActivity activity = start();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.tv_webview_missing), shadowOf(dialog).getMessage().toString());
    assertTrue(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).hasFocus());
    click(dialog, AlertDialog.BUTTON_NEUTRAL);
    assertTrue(activity.isFinishing());

    // A second activity checks that cancelling the dialog, rather than pressing its button, also
    // finishes.
    TvActivity second = start();
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(second.isFinishing());
  }

  @Test
  public void oldPlatformLoadErrorOffersRetry() {
    TvActivity activity = start();
    // Set after start, so the activity handles the next error as on API 22, where WebView reports
    // errors through the deprecated four-argument onReceivedError used below.
    activity.sdkInt = Build.VERSION_CODES.LOLLIPOP_MR1;
    String url = RECEIVER + activity.receiverId;
    activity.webView.loadUrl("about:blank");
    shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
    click(dialogAfterDelay(), AlertDialog.BUTTON_NEUTRAL);
    assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
  }

  @Test
  public void certificateErrorIsRefusedOnOkAndFinishesOnCancel() {
    TvActivity activity = start();
    // One-element arrays let the anonymous handler record which of its methods was called.
    boolean[] proceeded = new boolean[1];
    boolean[] cancelled = new boolean[1];
    SslErrorHandler handler = new SslErrorHandler() {
      @Override
      public void proceed() {
        proceeded[0] = true;
      }

      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    };
    SslError sslError = new SslError(SslError.SSL_UNTRUSTED,
        new SslCertificate("castview.example", "Test CA", "20240101000000Z", "20350101000000Z"), RECEIVER + activity.receiverId);
    WebViewClient client = shadowOf(activity.webView).getWebViewClient();

    client.onReceivedSslError(activity.webView, handler, sslError);
    // The positive button refuses the certificate: cancel is called, proceed is not, and the
    // activity stays open.
    click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
    assertFalse(proceeded[0]);
    assertTrue(cancelled[0]);
    assertFalse(activity.isFinishing());

    client.onReceivedSslError(activity.webView, handler, sslError);
    // Cancelling the dialog instead of answering it finishes the activity.
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }
}
