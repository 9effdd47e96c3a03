/*
 * Drives MainActivity end to end under Robolectric with native graphics to check the HTTP
 * mirroring path. A tap on start plus an answer to the capture consent either leaves the start
 * screen with a notice, or starts MirroringService and opens a local port. The mirror test points
 * HttpServer.webAppUrl at a one-shot loopback web app, so a receiver page request is relayed to
 * it. It then paints solid frames into the virtual display's surface and reads them back as JPEGs
 * from /mirror.jpg. showFrame needs a started session, so startAndAnswer must run first, and
 * endSession resets static state so none of it carries into the next test.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.view.Surface;
import android.view.View;

import app.mirror.HostFragment;
import app.mirror.ProjectionGrantShadow;
import app.server.HttpServer;

import billingapi.BillingClient;

import com.android.billingclient.api.Purchase;

import de.zallarex.screen.mirroring.app.util.MirroringService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProjectionGrantShadow.class)
public class HttpMirrorTest {

  @After
  public void endSession() {
    // webAppUrl is static and the mirror test repoints it at its loopback server, so it has to be
    // put back after every test.
    HttpServer.webAppUrl = "https://webapp.example";
    // HostFragment.instance is static and outlives the activity; idling the main looper runs
    // whatever cleanupSession posted before the next test starts.
    if (HostFragment.instance != null) {
      HostFragment.instance.cleanupSession();
      ShadowLooper.idleMainLooper();
    }
  }

  /** The host composes one screen frame of one colour into the virtual display's surface. */
  private static void showFrame(MainActivity activity, int color) {
    // virtualDisplay exists only once consent was granted, so this needs startAndConsent first.
    Surface surface = activity.virtualDisplay.getSurface();
    // The node covers the whole display and is filled with one colour, so any sampled pixel, such
    // as (4, 4) in the mirror test, carries that colour.
    RenderNode node = new RenderNode("screen");
    node.setPosition(0, 0, activity.displayWidth, activity.displayHeight);
    RecordingCanvas canvas = node.beginRecording();
    canvas.drawColor(color);
    node.endRecording();
    HardwareRenderer renderer = new HardwareRenderer();
    renderer.setSurface(surface);
    renderer.setContentRoot(node);
    // Waiting for present means the frame has reached the surface before the renderer is destroyed
    // on the next line.
    renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
    renderer.destroy();
    // Robolectric's reader calls its listener when a buffer is posted through a canvas.
    surface.unlockCanvasAndPost(surface.lockCanvas(null));
    // Runs the listener's main-looper work, so the new frame is handled before the test fetches
    // /mirror.jpg.
    ShadowLooper.idleMainLooper();
  }

  /** Start is tapped; the countdown ends in the capture consent, which the host grants. */
  private static void startAndConsent(MainActivity activity) {
    startAndAnswer(activity, Activity.RESULT_OK);
  }

  private static void startAndAnswer(MainActivity activity, int resultCode) {
    activity.topButton.performClick();
    // Two seconds of main-looper time lets the countdown finish; otherwise no consent activity
    // would be started and reading .intent would fail.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
    // Delivers the consent answer to the activity as the system would; RESULT_CANCELED takes the
    // refusal path.
    shadowOf(activity).receiveResult(consent, resultCode, new Intent());
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void aRefusedConsentLeavesTheStartScreenWithANotice() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Marks the intro as done, so the activity opens on the main screen instead of the intro
    // pages.
    app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", true).commit();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A purchased pro_item, with the same setup as the mirror test, so that only the consent
    // answer differs between the two tests.
    BillingClient.reportPurchaseForTest(new Purchase("{\"productIds\":[\"pro_item\"],\"purchaseState\":1,\"purchaseToken\":\"http-refused\",\"acknowledged\":false}"));
    ShadowLooper.idleMainLooper();
    activity.supermodeSwitch.performClick();
    activity.searchField.setText("4711");
    startAndAnswer(activity, Activity.RESULT_CANCELED);
    List<String> texts = new ArrayList<>();
    StartTest.collectTexts(activity.getWindow().getDecorView(), texts);
    assertTrue(texts.contains(activity.getString(R.string.msg_auto_start_fail)));
    assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
    // A refusal must not start MirroringService at all.
    assertNull(shadowOf(app).getNextStartedService());
  }

  /** The current /mirror.jpg decoded; asserts the image headers. */
  private static Bitmap mirrorFrame(OkHttpClient client, String base, String userAgent, String connection) throws IOException {
    // try-with-resources closes the response; the caching headers are checked on every frame, and
    // the Connection header against what the caller expects.
    try (Response response = client.newCall(new Request.Builder().url(base + "/mirror.jpg").header("User-Agent", userAgent).build()).execute()) {
      assertEquals(200, response.code());
      assertEquals("image/jpeg", response.header("Content-Type"));
      assertEquals("no-cache, no-store, must-revalidate", response.header("Cache-Control"));
      assertEquals("no-cache", response.header("Pragma"));
      assertEquals("0", response.header("Expires"));
      // The caller picks the expected value: the Tizen TV user agent gets keep-alive, the Firefox
      // desktop agent gets close.
      assertEquals(connection, response.header("Connection"));
      return BitmapFactory.decodeStream(response.body().byteStream());
    }
  }

  @Test
  public void startMirrorsFramesToTheBrowserAndTheEndClosesThePort() throws Exception {
    // A 10-second call timeout makes a stalled server fail the test instead of hanging it.
    OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    // Port 0 picks a free port; binding to loopback keeps the fake web app local.
    try (ServerSocket webApp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
      HttpServer.webAppUrl = "http://127.0.0.1:" + webApp.getLocalPort();
      // Answers exactly one connection: it reads up to 4096 request bytes and replies with a fixed
      // 14-byte HTML body, whose header and body the proxy assertions below match exactly.
      new Thread(() -> {
        try (Socket socket = webApp.accept()) {
          socket.getInputStream().read(new byte[4096]);
          OutputStream out = socket.getOutputStream();
          out.write("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: 14\r\nConnection: close\r\n\r\n<p>web app</p>".getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
      }).start();

      // A returning user who owns the pro edition turns supermode off, types the TV's code and
      // starts.
      Application app = RuntimeEnvironment.getApplication();
      app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", true).commit();
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      BillingClient.reportPurchaseForTest(new Purchase("{\"productIds\":[\"pro_item\"],\"purchaseState\":1,\"purchaseToken\":\"http-mirror\",\"acknowledged\":false}"));
      ShadowLooper.idleMainLooper();
      // Binding port 0 finds a free port; the probe is closed at once so the app can bind that
      // same port.
      try (ServerSocket probe = new ServerSocket(0)) {
        activity.localPort = probe.getLocalPort();
      }
      String base = "http://127.0.0.1:" + activity.localPort;
      activity.supermodeSwitch.performClick();
      activity.searchField.setText("4711");
      startAndConsent(activity);

      Intent serviceIntent = shadowOf(app).getNextStartedService();
      assertEquals(MirroringService.class.getName(), serviceIntent.getComponent().getClassName());
      // The shadow only records the start intent; building and starting the service runs its start
      // command, which must put it in the foreground with a notification.
      ShadowService service = shadowOf(Robolectric.buildService(MirroringService.class, serviceIntent).create().startCommand(0, 1).get());
      assertNotNull(service.getLastForegroundNotification());
      assertFalse(service.isForegroundStopped());

      // The browser's first request carries no user agent; it is proxied, and later requests are
      // served too.
      try (Socket browser = new Socket("127.0.0.1", activity.localPort)) {
        // A raw socket sends the request with no User-Agent header, which OkHttp would otherwise
        // add.
        browser.getOutputStream().write("GET /receiver/index.html?x=1 HTTP/1.1\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        String page = new String(browser.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The relayed page must keep the web app's content type and end with its exact body.
        assertTrue(page, page.contains("\r\nContent-Type: text/html; charset=utf-8\r\n") && page.endsWith("\r\n\r\n<p>web app</p>"));
      }

      // The session's first image is the start image from the raw resource; the next is a frame.
      Bitmap start = mirrorFrame(client, base, "Mozilla/5.0 (SMART-TV; Linux; Tizen 6.0) Chrome/85.0", "keep-alive");
      assertTrue(start.sameAs(BitmapFactory.decodeStream(activity.getResources().openRawResource(R.raw.start_image))));
      showFrame(activity, Color.GREEN);
      Bitmap first = mirrorFrame(client, base, "Mozilla/5.0 (SMART-TV; Linux; Tizen 6.0) Chrome/85.0", "keep-alive");
      // The frame is as large as the display the activity reports.
      assertEquals(activity.displayWidth, first.getWidth());
      assertEquals(activity.displayHeight, first.getHeight());
      // The thresholds allow for JPEG loss: green must stay high and red low at (4, 4).
      assertTrue(Color.green(first.getPixel(4, 4)) > 200 && Color.red(first.getPixel(4, 4)) < 60);
      showFrame(activity, Color.MAGENTA);
      Bitmap second = mirrorFrame(client, base, "Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Firefox/128.0", "close");
      assertTrue(Color.red(second.getPixel(4, 4)) > 200 && Color.green(second.getPixel(4, 4)) < 60);

      activity.bottomButton.performClick();
      ShadowLooper.idleMainLooper();
      // Once the bottom button ends the session, the port refuses connections.
      assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", activity.localPort).close());
      assertEquals(MirroringService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
      // A stop the user asked for shows no toast, unlike the system stop below.
      assertNull(ShadowToast.getLatestToast());
      // A new start serves again, until the system stops the capture: the user is told.
      startAndConsent(activity);
      // The connection succeeding shows the port is open again after the new start.
      new Socket("127.0.0.1", activity.localPort).close();
      // Stopping the static MediaProjection directly, as the system would, must both tell the user
      // and close the port.
      HostFragment.mediaProjection.stop();
      ShadowLooper.idleMainLooper();
      assertEquals(activity.getString(R.string.multiscreen_message), ShadowToast.getTextOfLatestToast());
      assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", activity.localPort).close());
    }
  }
}
