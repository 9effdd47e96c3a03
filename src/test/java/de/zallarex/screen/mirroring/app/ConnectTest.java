/*
 * Robolectric tests of how the main screen connects to a TV. The code can be typed, a discovered
 * device picked from the list, or a QR code scanned with the camera. Each test starts from launch,
 * which sets up a fresh discovery and ends any session left running. A typed or scanned code
 * counts as connected once the countdown ends, consent is given, and a login appears in the
 * database under the key plus "sender".
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.mirror.HostFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;
import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.zallarex.screen.mirroring.app.barcodereader.BarcodeCaptureActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** The three ways to reach a TV: its code typed in, a discovered TV picked, its QR code scanned. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

  @Test
  public void typedCodeIsCleanedAndConnectsUnderThatKey() {
    MainActivity activity = launch();
    // A code that cleans to nothing starts no countdown and no consent request, and restores the
    // hint.
    activity.searchField.setText(" -");
    activity.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    ShadowLooper.idleMainLooper();
    assertEquals(View.GONE, activity.countdownLayout.getVisibility());
    assertEquals(activity.getString(R.string.hint_text), activity.statusMessageView.getText().toString());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());

    // Spaces and dashes are dropped and letters upper-cased: "ab-12 c" becomes "AB12C".
    activity.searchField.setText("ab-12 c");
    activity.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertEquals("AB12C", activity.searchField.getText().toString());
    assertSessionNodeAppears(activity, "AB12C");
  }

  @Test
  public void discoveredTvsAreListedAndPickedByBrand() throws Exception {
    MainActivity activity = launch();
    // The device helper names the service after this maker string, and the app offers its
    // companion app for it.
    ConnectableDevice roku = device("127.0.0.2", "Living room Roku", "Roku", null, 8060, "Roku");
    // Known as a Samsung TV only by the Server header of its discovery response.
    ConnectableDevice samsung = device("127.0.0.1", "Living room TV", "TV", "X1", 80, "Generic");
    // The maker string is generic, so this Server header is the only thing that marks the device's
    // brand.
    samsung.getServiceByName("DIAL").getServiceDescription().setResponseHeaders(Map.of("Server", List.of("Linux/4.1 UPnP/1.0 Tizen/6.0")));
    DiscoveryManager.getInstance().addDevice(roku);
    DiscoveryManager.getInstance().addDevice(samsung);

    ListView list = activity.deviceListView;
    assertEquals(View.VISIBLE, activity.deviceListSection.getVisibility());
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("Living room Roku", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    int row = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, activity.getResources().getDisplayMetrics());
    // The list is sized to hold two 72 dp rows plus one divider, with a negative divider height
    // counted as zero. At density 1 with a 1-pixel divider that is 145 pixels.
    assertEquals(Math.max(0, list.getDividerHeight()) + 2 * row, list.getLayoutParams().height);

    AlertDialog dialog = pick(activity, roku);
    assertEquals(activity.getString(R.string.roku_app_missing_message), shadowOf(dialog).getMessage().toString());
    clickPositive(dialog);
    // With the companion app missing, the positive button opens its store page.
    assertEquals("market://details?id=de.zallarex.screen.mirroring.app.roku", shadowOf(activity).getNextStartedActivity().getDataString());

    List<String> requests = Collections.synchronizedList(new ArrayList<>());
    try (ServerSocket server = new ServerSocket(8001, 10, InetAddress.getByName("127.0.0.1"))) {
      // A five-second accept timeout makes a missing request fail the test instead of hanging it.
      server.setSoTimeout(5000);
      pick(activity, samsung);
      for (int i = 0; i < 3; i++) {
        try (Socket socket = server.accept()) {
          requests.add(readRequest(socket));
        }
      }
    }
    // Sorted, so the check does not depend on the order in which the three launch requests arrive.
    Collections.sort(requests);
    assertEquals(Arrays.asList(
        "POST /api/v2/applications/3201907018784 application/json; charset=utf-8",
        "POST /api/v2/applications/3202010022079 application/json; charset=utf-8",
        "POST /api/v2/applications/org.tizen.browser application/json; charset=utf-8"), requests);
    assertEquals("samsung", activity.protocol);
    assertEquals(activity.getString(R.string.samsung_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  @Test
  public void pickedTvIsClassifiedByServicesPortAndMaker() {
    MainActivity activity = launch();
    // The Roku companion app is installed: the dialog's button opens it.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("de.zallarex.screen.mirroring.app.roku");
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "de.zallarex.screen.mirroring.app.roku";
    info.activityInfo.name = "de.zallarex.screen.mirroring.app.roku.Main";
    // Registering a launcher activity makes the app see the companion app as installed.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
    AlertDialog rokuDialog = pick(activity, device("127.0.1.1", "Roku", "Roku Ultra", null, 8060, "Roku"));
    assertEquals(activity.getString(R.string.roku_app_installed_message), shadowOf(rokuDialog).getMessage().toString());
    clickPositive(rokuDialog);
    assertEquals("de.zallarex.screen.mirroring.app.roku", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

    assertBrand(activity, device("127.0.1.2", "Echo Show", "Echo", "AEOKN", 8009, "Amazon"), "firetv", R.string.echo_show_dialog_title);
    AlertDialog echoShow = ShadowAlertDialog.getLatestAlertDialog();
    clickPositive(echoShow);
    // This dialog's positive button only closes it and starts nothing.
    assertFalse(echoShow.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertBrand(activity, device("127.0.1.3", "Fire TV", "Fire", "AFTMM", 8009, "Amazon"), "firetv", R.string.companion_app_title);
    assertBrand(activity, device("127.0.1.5", "Bedroom", "TV", "X1", 8009, "Generic"), "googlecast", R.string.companion_app_title);
    assertBrand(activity, device("127.0.1.6", "Chromecast", "Chromecast", "X1", 80, "Google Inc."), "chromecast", R.string.companion_app_title);
    assertBrand(activity, device("127.0.1.7", "Living room", "TV", "X1", 80, "LG Electronics"), "lg", R.string.lg_dialog_title);
    assertBrand(activity, device("127.0.1.8", "Living room", "Bravia", "X1", 80, "Sony"), "sony", R.string.tv_dialog_title);
    assertBrand(activity, device("127.0.1.9", "Living room", "TV", "X1", 80, "Hisense"), "vewd", R.string.tv_dialog_title);
    assertBrand(activity, device("127.0.1.10", "Living room", "TV", "X1", 80, "Philips"), "dlna", R.string.tv_dialog_title);

    // A TV with neither a Roku nor a DIAL service shows nothing and keeps the last tag.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    // The same dialog object as before means no new dialog was shown.
    assertEquals(before, pick(activity, device("127.0.1.11", "Other", "TV", "X1", 80, "Netcast")));
    assertEquals("dlna", activity.protocol);
    assertNull(activity.connectableDevice);
  }

  @Test
  public void scannedQrCodeConnectsWithItsKey() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    shadowOf(application.getPackageManager()).setSystemFeature("android.hardware.camera", true);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    MainActivity activity = launch();

    activity.hintView.performClick();
    ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(BarcodeCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
    BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().get();
    // The window system creates the preview's surface.
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scanner.cameraPreview.surfaceView).getFakeSurfaceHolder();
    // Copied, so a callback that changes the holder's list during the loop does not break the
    // iteration.
    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
      callback.surfaceCreated(holder);
    }
    Camera camera = scanner.cameraSource.camera;
    assertNotNull(camera);

    // Reopened without the camera permission (taken back in the system settings), the scanner asks
    // for it and, once granted, starts the camera.
    shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
    ActivityController<BarcodeCaptureActivity> reopened = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup();
    assertNull(reopened.get().cameraSource);
    assertEquals(Manifest.permission.CAMERA, shadowOf(reopened.get()).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    // Request code 2 is the one the scanner uses for the camera permission.
    reopened.get().onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
    ShadowLooper.idleMainLooper();
    assertNotNull(reopened.get().cameraSource);
    // The second scanner is torn down before frames go to the first.
    reopened.pause().stop().destroy();
    Camera.Size size = scanner.cameraSource.previewSize;

    byte[] blank = frame(size.width, size.height, null);
    shadowOf(camera).invokePreviewCallback(blank);
    long end = System.currentTimeMillis() + 5000;
    // The buffer is handed back only after the frame has been processed off the main thread; the
    // wait is bounded to five seconds.
    while (!shadowOf(camera).getAddedCallbackBuffers().contains(blank) && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    ShadowLooper.idleMainLooper();
    assertFalse(scanner.isFinishing());

    shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "QR7KEY"));
    end = System.currentTimeMillis() + 5000;
    while (!scanner.isFinishing() && System.currentTimeMillis() < end) {
      Thread.sleep(10);
      // The result reaches the activity through the main looper, so the loop idles it while
      // waiting.
      ShadowLooper.idleMainLooper();
    }
    assertTrue(scanner.isFinishing());
    // The scanner's own result code and intent go back to the main screen.
    shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    assertEquals("QR7KEY", activity.searchField.getText().toString());
    assertSessionNodeAppears(activity, "QR7KEY");
  }

  @Test
  public void aDiscoveredRokuBringsTheSnackbarThatOffersItsApp() {
    MainActivity activity = launch();
    DiscoveryManager.getInstance().addDevice(device("127.0.0.3", "Bedroom Roku", "Roku", null, 8060, "Roku"));
    ShadowLooper.idleMainLooper();
    View window = activity.getWindow().getDecorView();
    List<String> texts = new ArrayList<>();
    // The snackbar's text must appear among the texts collected from the window.
    StartTest.collectTexts(window, texts);
    assertTrue(texts.toString(), texts.contains(activity.getString(R.string.roku_app_missing_snackbar)));
    TextView action = window.findViewById(R.id.snackbar_action);
    assertEquals(activity.getString(R.string.roku_install_button), action.getText().toString());
    action.performClick();
    assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
  }

  @Test
  public void theCameraAnswerStartsTheScannerOrExplainsTheRefusal() {
    MainActivity activity = launch();
    activity.hintView.performClick();
    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.CAMERA, asked[0]);
    // Takes out the activity started so far, so the next check sees only what follows.
    shadowOf(activity).getNextStartedActivity();
    activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.camera_permission_title), shadowOf(dialog).getTitle().toString());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(BarcodeCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }

  /** The main screen of a returning user (intro done), with a fresh discovery. */
  private static MainActivity launch() {
    Application application = RuntimeEnvironment.getApplication();
    application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", true).commit();
    // The discovery manager is shared, so devices added by earlier tests would otherwise still be
    // listed.
    DiscoveryManager.destroy();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    if (HostFragment.sessionActive) {
      // A session an earlier test left running ends through the stop button.
      activity.bottomButton.performClick();
      ShadowLooper.idleMainLooper();
    }
    return activity;
  }

  /** After the countdown the capture is granted; the sender's login then shows under the key. */
  private static void assertSessionNodeAppears(MainActivity activity, String key) {
    assertEquals(View.VISIBLE, activity.countdownLayout.getVisibility());
    assertTrue(activity.countdownHintText.getText().toString().contains(key));
    // One second of looper time ends the countdown, and the consent request follows.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(100, capture.requestCode);
    shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    ShadowLooper.idleMainLooper();
    AtomicReference<Object> value = new AtomicReference<>();
    // The listener reports the current value on the next idle; the login must already be there.
    FirebaseDatabase.getInstance().getReference(key + "sender").addValueEventListener(snapshot -> value.set(snapshot.node.node.getValue()));
    ShadowLooper.idleMainLooper();
    assertEquals("login", ((Map<?, ?>) value.get()).get("type"));
    // Stops the session, so the next test starts without one.
    activity.bottomButton.performClick();
    ShadowLooper.idleMainLooper();
  }

  private static ConnectableDevice device(String ip, String name, String model, String modelNumber, int port, String maker) {
    ConnectableDevice device = new ConnectableDevice(ip, name, model, modelNumber);
    // A maker of "Roku" or "Netcast" gives a service of that same name; every other maker gets a
    // DIAL service.
    ServiceDescription description = new ServiceDescription(maker.equals("Roku") ? "Roku" : maker.equals("Netcast") ? "Netcast" : "DIAL", ip, ip);
    description.setPort(port);
    description.setManufacturer(maker);
    device.addService(new DeviceService(description));
    return device;
  }

  /** Adds the TV to the discovery and taps its row; returns the dialog showing afterwards. */
  private static AlertDialog pick(MainActivity activity, ConnectableDevice device) {
    DiscoveryManager.getInstance().addDevice(device);
    ListView list = activity.deviceListView;
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Rows are matched by identity, so only the device just added is clicked.
      if (list.getAdapter().getItem(i) == device) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
      }
    }
    ShadowLooper.idleMainLooper();
    // If no new dialog shows, this is still the one shown before.
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void clickPositive(AlertDialog dialog) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
  }

  private static void assertBrand(MainActivity activity, ConnectableDevice device, String protocol, int title) {
    AlertDialog dialog = pick(activity, device);
    // The device address is the assertion message, so a failure shows which device was
    // misclassified.
    assertEquals(device.getIpAddress(), protocol, activity.protocol);
    assertEquals(device.getIpAddress(), activity.getString(title), shadowOf(dialog).getTitle().toString());
    assertNull(activity.connectableDevice);
  }

  /** Request line and Content-Type of one HTTP request; answers 200. */
  private static String readRequest(Socket socket) throws Exception {
    socket.setSoTimeout(5000);
    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
    String requestLine = reader.readLine();
    String contentType = null;
    // Reads header lines up to the blank line that ends the head.
    for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
      if (line.toLowerCase().startsWith("content-type:")) {
        // 13 is the length of "content-type:", so the rest is the header's value.
        contentType = line.substring(13).trim();
      }
    }
    OutputStream out = socket.getOutputStream();
    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
    out.flush();
    // Drops the HTTP version: "POST /a HTTP/1.1" with type "t" gives "POST /a t".
    return requestLine.substring(0, requestLine.lastIndexOf(' ')) + " " + contentType;
  }

  /** An NV21 preview frame: white, with the QR code of text in it when text is set. */
  private static byte[] frame(int width, int height, String text) throws Exception {
    // NV21 holds a full-size luma plane followed by interleaved chroma at half the size, so
    // 640x480 gives 460800 bytes. Luma 255 is white, and chroma 128 is neutral.
    byte[] data = new byte[width * height * 3 / 2];
    Arrays.fill(data, (byte) 255);
    Arrays.fill(data, width * height, data.length, (byte) 128);
    if (text != null) {
      // The code fills three quarters of the shorter side and is offset by an eighth of each side.
      // At 640x480 it is 360 pixels square, starting at x 80 and y 60, and its dark modules get
      // luma 0.
      int side = Math.min(width, height) * 3 / 4;
      BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
      for (int y = 0; y < side; y++) {
        for (int x = 0; x < side; x++) {
          if (matrix.get(x, y)) {
            data[(y + height / 8) * width + x + width / 8] = 0;
          }
        }
      }
    }
    return data;
  }
}
