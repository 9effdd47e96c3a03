/*
 * Robolectric tests of the free edition's licence and ad behaviour in MainActivity: the licence
 * refusal dialog, the ad blocker dialog after the intro, the placeholder banner and overlay,
 * banner waits that must end with the screen, and the wait for a rewarded ad before a start. Tests
 * get the activity either from Robolectric.buildActivity or from PurchaseTest.launch. They then
 * drive the paused main looper with ShadowLooper.idleMainLooper or PurchaseTest.advance, and check
 * dialogs, snackbars, view visibility and started intents. The static UiHelpers.dismissed flag is
 * cleared around every test, so each new activity can show the licence dialog again.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.ui.UiHelpers;

import billingapi.BillingClient;

import com.android.billingclient.api.Purchase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LicenceAdsTest {

  /**
   * Running both before and after matters because the flag is static and outlives a single test in
   * the same JVM.
   */
  @Before
  @After
  public void allowLicenceDialog() {
    UiHelpers.dismissed = false;
  }

  /**
   * Fails the test unless the latest alert dialog is showing, has the licence error title and
   * carries the installer line in its message; otherwise returns that dialog for a button click.
   */
  private static AlertDialog licenceDialog(MainActivity activity) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.license_error_title), shadowOf(dialog).getTitle().toString());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("\n\nInstaller: "));
    return dialog;
  }

  /** Finishes the intro in the free edition; a second later the DNS check runs (hosts file from pom.xml). */
  private static AlertDialog adBlockerDialog(MainActivity activity) throws InterruptedException {
    activity.finishButton.performClick();
    PurchaseTest.advance(1);
    // Polls with real sleeps between main-looper idles, at most 500 × 10 ms ≈ 5 s of wall time,
    // and stops as soon as isDialogShowing turns true. If it never does, the title assertion below
    // fails.
    for (int i = 0; i < 500 && !activity.isDialogShowing; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.adblock_dialog_title), shadowOf(dialog).getTitle().toString());
    return dialog;
  }

  @Test
  public void dnsAdBlockerDialogUpgradesOrExits() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The positive button starts the purchase flow tagged popup_external_adblocker_detected. The
    // test billing ends it as cancelled, shown by a snackbar, and the dialog flag is cleared.
    adBlockerDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("popup_external_adblocker_detected", activity.purchaseSource);
    assertTrue(PurchaseTest.snackbars(activity).contains(activity.getString(R.string.purchase_cancelled)));
    assertFalse(activity.isDialogShowing);

    // A fresh activity is needed because the first one's dialog is already gone; its negative
    // button finishes the activity.
    MainActivity second = PurchaseTest.launch();
    adBlockerDialog(second).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(second.isFinishing());
  }

  @Test
  public void licenceRefusalDialogOpensTheStoreOrCloses() {
    MainActivity activity = PurchaseTest.launch();
    // The positive button opens the store page of this very package and keeps the activity alive,
    // while the negative button below finishes it.
    licenceDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("market://details?id=" + activity.getPackageName(),
        shadowOf(activity).getNextStartedActivity().getDataString());
    assertFalse(activity.isFinishing());

    MainActivity second = PurchaseTest.launch();
    licenceDialog(second).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(second.isFinishing());
  }

  @Test
  public void placeholderBannerShowsAndItsTapStartsThePurchase() {
    MainActivity activity = PurchaseTest.launch();
    // Two seconds of looper time are enough for the placeholder banner to become visible; tapping
    // it starts a purchase tagged ad_banner_dummy.
    PurchaseTest.advance(2);
    assertEquals(View.VISIBLE, activity.topAdLayout.getVisibility());
    activity.topAdLayout.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("ad_banner_dummy", activity.purchaseSource);
    assertTrue(PurchaseTest.snackbars(activity).contains(activity.getString(R.string.purchase_cancelled)));
  }

  @Test
  public void returnToTheAppTriesTheAppOpenAdAfterTheIntroPlaceholderShowed() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // After two seconds the intro's overlay placeholder is visible, which is the precondition the
    // test name refers to.
    PurchaseTest.advance(2);
    assertEquals(View.VISIBLE, activity.overlayAdLayout.getVisibility());
    activity.finishButton.performClick();
    // A full pause, stop, restart, start and resume cycle mimics leaving the app and coming back,
    // which triggers the resume check.
    controller.pause().stop().restart().start().resume();
    ShadowLooper.idleMainLooper();
    // The resume check ran: "loading ads" showed and closed again on no fill.
    assertNotNull(activity.alertDialog);
    assertTrue(shadowOf(activity.alertDialog).hasBeenDismissed());
  }

  @Test
  public void theBannerWaitsEndWithTheScreen() throws Exception {
    // A pro buyer back in the intro: the intro banner waits for an ad area that never shows.
    MainActivity buyer = PurchaseTest.launch();
    // Purchase JSON with state 1 for pro_item makes this launch a buyer; clearing showIntroDone
    // afterwards sends the next activity into the intro.
    BillingClient.reportPurchaseForTest(new Purchase("{\"productIds\":[\"pro_item\"],\"purchaseState\":1,\"purchaseToken\":\"intro-wait\",\"acknowledged\":false}"));
    ShadowLooper.idleMainLooper();
    buyer.getSharedPreferences(buyer.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", false).commit();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    PurchaseTest.advance(3);
    assertFalse(controller.get().isRewardShown);
    // After destroy, 60 s of looper time must leave no task queued; Duration.ZERO from
    // getNextScheduledTaskTime means the banner wait was dropped with the screen instead of being
    // rescheduled.
    controller.pause().stop().destroy();
    PurchaseTest.advance(60);
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

    // On the start screen the main banner waits the same way for a banner a buyer never loads.
    buyer.getSharedPreferences(buyer.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("showIntroDone", true).commit();
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    PurchaseTest.advance(3);
    assertFalse(controller.get().isBannerLoaded);
    controller.pause().stop().destroy();
    PurchaseTest.advance(60);
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
  }

  @Test
  public void freeStartWaitsForTheRewardedAdAndStartsWithoutIt() {
    MainActivity activity = PurchaseTest.launch();
    // Example: the typed "abc-123" ends up as session key "ABC123". The loading dialog shows at
    // once and the countdown stays hidden until the looper runs, finds no rewarded ad, closes the
    // dialog and starts anyway.
    activity.searchField.setText("abc-123");
    activity.topButton.performClick();
    assertTrue(activity.alertDialog.isShowing());
    assertEquals(View.GONE, activity.countdownLayout.getVisibility());
    ShadowLooper.idleMainLooper();
    assertFalse(activity.alertDialog.isShowing());
    assertEquals("ABC123", activity.sessionKey);
    assertEquals(View.VISIBLE, activity.countdownLayout.getVisibility());
  }
}
