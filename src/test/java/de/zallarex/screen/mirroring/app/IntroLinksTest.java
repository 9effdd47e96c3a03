/*
 * Walks MainActivity through its first-run intro, link buttons, session and exit dialogs, and
 * crash handler under Robolectric, checking visibilities and the intents each action starts. Every
 * action goes through click, which asserts that a listener handled the tap and then idles the main
 * looper, so posted work and dialogs exist before the checks. next pops the next started activity
 * intent and returns null when nothing was started. Package-manager setup decides which links
 * resolve: install registers packages the code looks for, and resolveOnlyInstalledActivities makes
 * unresolvable intents throw, which drives the fallback and error-dialog paths.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.mirror.UiTaskRunnable;
import app.ui.LogcatCrashHandler;

@RunWith(RobolectricTestRunner.class)
public class IntroLinksTest {

  private static MainActivity start() {
    // setup runs the activity through its creation and resume callbacks; the extra idle runs
    // anything they posted.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
    return controller.get();
  }

  private static void click(View view) {
    // performClick returns true only when a click listener is set, so a button with no listener
    // fails here.
    assertTrue(view.performClick());
    ShadowLooper.idleMainLooper();
  }

  private static Intent next(MainActivity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  private static Intent unwrapChooser(Intent chooser) {
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Sharing goes through a chooser, so the intent under test is the chooser's EXTRA_INTENT.
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  private static List<String> dialogTexts() {
    List<String> texts = new ArrayList<>();
    // Gathers the texts StartTest.collectTexts finds in the latest dialog's window, for dialogs
    // built from custom layouts.
    StartTest.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
    return texts;
  }

  /** Makes unresolvable intents throw, and lets a browser take http(s) VIEW intents when asked. */
  private static void resolveOnlyInstalledActivities(boolean withBrowser) {
    // With activity checking on, starting an intent that nothing resolves throws instead of being
    // recorded.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    if (withBrowser) {
      // The filter only takes VIEW intents with http or https data, so market: and vnd.youtube:
      // links still fail and the code must fall back to web URLs.
      ComponentName component = new ComponentName("org.example.browser", "org.example.browser.Main");
      IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      filter.addDataScheme("http");
      filter.addDataScheme("https");
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
  }

  /**
   * Registers a package with only its name set, enough for the code under test to find it
   * installed.
   */
  private static void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  private static void installPlay() {
    install("com.android.vending");
  }

  /** With two TV Cast apps installed, "Open a TV Cast app" asks which; its positive button opens the developer page. */
  private static void pickFromTheCompanionChooser(MainActivity activity) {
    install("de.zallarex.castbrowser");
    install("de.zallarex.video.tv.cast.browser.lg");
    click(activity.findViewById(R.id.companionAppsButton));
    // The chooser is an AlertDialog; its positive button is the one that leads to the developer
    // page.
    click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void firstRunWalksTheIntroToTheMainScreenAndTheSecondRunStartsThere() {
    // Fresh preferences lack showIntroDone, so the welcome page shows and the main layout stays
    // hidden.
    MainActivity activity = start();
    assertEquals(View.VISIBLE, activity.welcomePage.getVisibility());
    assertEquals(View.GONE, activity.mainLayout.getVisibility());

    click(activity.actionButton);
    assertEquals(View.GONE, activity.welcomePage.getVisibility());
    assertEquals(View.VISIBLE, activity.permissionPage.getVisibility());
    // Notifications are allowed here: the first tap turns the button into "next".
    click(activity.notificationButton);
    assertEquals(View.VISIBLE, activity.permissionPage.getVisibility());
    click(activity.notificationButton);
    assertEquals(View.GONE, activity.permissionPage.getVisibility());
    assertEquals(View.VISIBLE, activity.introFirstPage.getVisibility());

    click(activity.actionButton);
    assertEquals(View.GONE, activity.introFirstPage.getVisibility());
    assertEquals(View.VISIBLE, activity.introSecondPage.getVisibility());
    click(activity.actionButton);
    assertEquals(View.VISIBLE, activity.introThirdPage.getVisibility());
    assertEquals(View.VISIBLE, activity.finishButton.getVisibility());
    // The intro is locked to portrait; finishing it switches back to sensor orientation.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    // reviewInfo is already set by the time the third page shows.
    assertNotNull(activity.reviewInfo);
    // Staying on the last page brings the permissions dialog; its button opens the app settings.
    PurchaseTest.advance(5);
    AlertDialog permissions = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.permissions_dialog_title), shadowOf(permissions).getTitle().toString());
    click(permissions.getButton(DialogInterface.BUTTON_NEGATIVE));
    // The negative button, not the positive one, is the one that opens the app-details settings
    // screen.
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next(activity).getAction());

    click(activity.finishButton);
    assertEquals(View.GONE, activity.introPanel.getVisibility());
    assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    // Finishing the intro saves showIntroDone, which is why the second start below opens straight
    // on the main layout.
    assertTrue(activity.preferences.getBoolean("showIntroDone", false));
    // Finishing is reported as an analytics event whose log line names appintro_android.
    assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains("appintro_android")));

    MainActivity second = start();
    assertEquals(View.GONE, second.introPanel.getVisibility());
    assertEquals(View.VISIBLE, second.mainLayout.getVisibility());
  }

  @Test
  public void backKeepsTheIntroAndTheNotificationAnswerLetsItGoOnOrExplainsTheRefusal() {
    // With notifications disabled, the permission button asks for POST_NOTIFICATIONS instead of
    // turning into a next button.
    shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    MainActivity activity = start();
    // Back on the welcome page neither finishes the activity nor leaves the page; a hint text
    // shows instead.
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    assertFalse(activity.isFinishing());
    List<String> texts = new ArrayList<>();
    StartTest.collectTexts(activity.getWindow().getDecorView(), texts);
    assertTrue(texts.contains(activity.getString(R.string.welcome_next_information)));

    click(activity.actionButton);
    click(activity.notificationButton);
    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    assertEquals("android.permission.POST_NOTIFICATIONS", asked[0]);
    // The denial is fed back directly, with request code 31; it must open the notification
    // permission dialog.
    activity.onRequestPermissionsResult(31, asked, new int[] {PackageManager.PERMISSION_DENIED});
    ShadowLooper.idleMainLooper();
    assertEquals(activity.getString(R.string.notification_permission_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    ShadowDialog.getLatestDialog().dismiss();
    // After a grant, one more tap on the same button moves on to the first intro page.
    activity.onRequestPermissionsResult(31, asked, new int[] {PackageManager.PERMISSION_GRANTED});
    click(activity.notificationButton);
    assertEquals(View.GONE, activity.permissionPage.getVisibility());
    assertEquals(View.VISIBLE, activity.introFirstPage.getVisibility());
  }

  @Test
  public void eachLinkStartsTheIntentTheCodeBuilds() {
    MainActivity activity = start();
    String pkg = activity.getPackageName();

    click(activity.findViewById(R.id.shareAppButton));
    Intent share = unwrapChooser(next(activity));
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The share text contains the store details link for this package.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));

    // The receiver link is pro: the free edition gets the upgrade snackbar and nothing starts.
    click(activity.findViewById(R.id.shareReceiverLinkButton));
    assertNull(next(activity));
    // proEdition and localPort are set directly; the receiver link then carries the port, here as
    // &p=8123.
    activity.proEdition = true;
    activity.localPort = 8123;
    click(activity.findViewById(R.id.shareReceiverLinkButton));
    assertTrue(unwrapChooser(next(activity)).getStringExtra(Intent.EXTRA_TEXT).contains("&p=8123"));
    // Reset so that the later buttons run as the free edition.
    activity.proEdition = false;

    click(activity.findViewById(R.id.storePageButton));
    Intent store = next(activity);
    // Without activity checking the market: link aimed at the Play app is started directly.
    assertEquals("market://details?id=" + pkg, store.getDataString());
    assertEquals("com.android.vending", store.getPackage());

    click(activity.findViewById(R.id.remoteAppButton));
    assertTrue(next(activity).getDataString().startsWith("market://details?id=de.zallarex."));

    click(activity.findViewById(R.id.channelVideoButton));
    assertEquals("com.google.android.youtube", next(activity).getPackage());

    click(activity.proHint);
    assertEquals("vnd.youtube:IElPhOFU-Es", next(activity).getDataString());

    // The companion store page: another store without Google Play, else Play with a referrer.
    activity.protocol = "samsung";
    click(activity.findViewById(R.id.companionStoreButton));
    assertEquals("appmarket://details?id=de.zallarex.video.tv.cast.browser.samsung.pro", next(activity).getDataString());
    installPlay();
    click(activity.findViewById(R.id.companionStoreButton));
    assertTrue(next(activity).getDataString().startsWith("market://details?id=de.zallarex.video.tv.cast.browser.samsung&"));

    // No TV Cast app installed: the empty view shows; with two, the chooser's button opens the developer page.
    activity.emptyView.setVisibility(View.GONE);
    click(activity.findViewById(R.id.companionAppsButton));
    assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    pickFromTheCompanionChooser(activity);
    assertTrue(next(activity).getDataString().startsWith("market://dev?id="));

    click(activity.findViewById(R.id.qrScannerAppButton));
    assertEquals("https://play.google.com/store/apps/details?id=de.zallarex.document.qrcode.scanner", next(activity).getDataString());

    click(activity.recordingAppButton);
    // The referrer is URL-encoded, so %3D is the '=' between utm_source and its value.
    assertEquals("market://details?id=de.zallarex.screen.recording.app&referrer=utm_source%3D2k-mir-b-f-rec", next(activity).getDataString());

    click(activity.findViewById(R.id.wifiSettingsButton));
    assertEquals("android.settings.panel.action.INTERNET_CONNECTIVITY", next(activity).getAction());

    // The network help page, from the network problem dialog's button.
    new UiTaskRunnable(activity, 16).run();
    click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
    assertEquals(activity.getString(R.string.url_help_network), next(activity).getDataString());
  }

  @Test
  public void withoutTheAppTheLinksFallBackToTheWebPage() {
    MainActivity activity = start();
    installPlay();
    resolveOnlyInstalledActivities(true);
    click(activity.findViewById(R.id.storePageButton));
    // The Play app is installed but nothing takes market:, so the http store page opens in the
    // browser.
    assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), next(activity).getDataString());
    click(activity.findViewById(R.id.channelVideoButton));
    Intent video = next(activity);
    // The channel video falls back to a web URL with no package set, so the browser can take it.
    assertNull(video.getPackage());
    assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", video.getDataString());
    click(activity.proHint);
    assertEquals("http://www.youtube.com/watch?v=IElPhOFU-Es", next(activity).getDataString());
    pickFromTheCompanionChooser(activity);
    // The developer page also falls back, to its https Play URL.
    assertTrue(next(activity).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
  }

  @Test
  public void withNothingToOpenTheLinksShowTheCannotOpenDialog() {
    MainActivity activity = start();
    // No browser and no store: no link resolves, so each one has to end in a dialog.
    resolveOnlyInstalledActivities(false);
    String storeTitle = activity.getString(R.string.market_error_title);
    click(activity.findViewById(R.id.storePageButton));
    // Nothing is started when the link fails.
    assertNull(next(activity));
    assertTrue(dialogTexts().toString(), dialogTexts().contains(storeTitle));
    ShadowDialog.getLatestDialog().dismiss();
    click(activity.findViewById(R.id.remoteAppButton));
    assertTrue(dialogTexts().toString(), dialogTexts().contains(storeTitle));
    ShadowDialog.getLatestDialog().dismiss();
    // The neutral button of this runnable's dialog opens a link that fails too, which shows the
    // cannot-load-file message.
    new UiTaskRunnable(activity, 17).run();
    click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
    assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(R.string.dialog_cannot_load_file)));
  }

  @Test
  public void theSessionDialogShowsItsDotsAndItsButtonsHideOrEndTheSession() {
    MainActivity activity = start();
    // The session is marked as started directly, without any capture, to reach the session layout.
    activity.sessionStarted = true;
    activity.updateStatus(true);
    ShadowLooper.idleMainLooper();
    click(activity.sessionLayout);
    Dialog dialog = activity.dialog;
    assertTrue(dialog.isShowing());
    LinearLayout dots = dialog.findViewById(R.id.presentation_dots);
    // Three slides, three dots, and the first dot starts selected.
    assertEquals(3, dots.getChildCount());
    assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    HorizontalScrollView scroll = dialog.findViewById(R.id.presentation_scroll);
    ViewGroup slides = dialog.findViewById(R.id.presentation_slides);
    // The scroll view is laid out as wide as one slide, so scrolling to the third slide's left
    // edge makes it the visible one, which moves the selection to the third dot.
    scroll.layout(0, 0, slides.getChildAt(0).getWidth(), 100);
    scroll.scrollTo(slides.getChildAt(2).getLeft(), 0);
    assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.dot_default, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

    // Hide only closes the dialog; the session keeps running until the end button below is
    // pressed.
    click(dialog.findViewById(R.id.presentation_hide_button));
    assertFalse(dialog.isShowing());
    assertTrue(activity.sessionStarted);

    click(activity.sessionLayout);
    click(activity.dialog.findViewById(R.id.presentation_end_button));
    assertFalse(activity.sessionStarted);
    assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
  }

  @Test
  public void theExitDialogDisconnectsAndItsCancelLetsItOpenAgain() {
    MainActivity activity = start();
    activity.sessionStarted = true;
    // With a session running, back opens an exit dialog instead of leaving.
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(first.isShowing());
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    // A second back while the dialog shows does not build another one.
    assertSame(first, ShadowDialog.getLatestDialog());

    // Cancelling lets the next back build a new dialog.
    first.cancel();
    ShadowLooper.idleMainLooper();
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(second != first && second.isShowing());

    // The positive button ends the session but leaves the activity open, showing the start button
    // again.
    second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(activity.sessionStarted);
    assertFalse(activity.isFinishing());
    assertEquals(View.VISIBLE, activity.topButton.getVisibility());
  }

  @Test
  public void anUncaughtExceptionLeavesTheCrashLogAndIsPassedOn() throws Exception {
    List<Throwable> passedOn = new ArrayList<>();
    // Installed before start, so the activity's LogcatCrashHandler wraps it and the list records
    // what gets passed on.
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
    MainActivity activity = start();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    assertTrue(handler instanceof LogcatCrashHandler);
    Log.i("IntroLinksTest", "before the crash");
    RuntimeException crash = new RuntimeException("crash");
    handler.uncaughtException(Thread.currentThread(), crash);
    // The handler passes the exact same exception on, and only once.
    assertEquals(List.of(crash), passedOn);
    // logLines is 0, which logcat takes as 1: the crash log holds the last log line.
    File log = new File(activity.getFilesDir(), "com.example.castviewer.log");
    // The file holds the single log line written before the crash.
    assertEquals("I/IntroLinksTest: before the crash\n", new String(Files.readAllBytes(log.toPath())));
  }
}
