/*
 * Robolectric tests of MainActivity's purchase paths: upgrade and restore through the test billing
 * client, a reported purchase that unlocks pro, billing errors, and purchase updates that do or do
 * not unlock it. Purchases are built as billing-library JSON with a product id, state and token.
 * They are fed either through BillingClient.reportPurchaseForTest or straight into
 * onPurchasesUpdated. Pro status is checked both on activity.proEdition and on the stored
 * iapPurchasedPro preference, and a relaunch confirms what was stored. The launch, snackbars and
 * advance helpers are package-visible and also used by LicenceAdsTest.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.BillingCallback;
import app.ui.UiHelpers;

import billingapi.BillingClient;

import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

  // The licence stand-in refuses on every start; its dialog shows once until a button resets this.
  @Before
  @After
  public void allowLicenceDialog() {
    UiHelpers.dismissed = false;
  }

  /**
   * Opens the file named package name plus "_preferences", the name the default shared preferences
   * use, so these reads and writes match what the activity stores.
   */
  private static SharedPreferences prefs() {
    Context app = RuntimeEnvironment.getApplication();
    return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
  }

  /** Starts the main screen after the intro (free edition, billing connected). */
  static MainActivity launch() {
    // The flag must be written before the build so the activity skips the intro. The idle
    // afterwards runs the work posted during setup, so callers get a fully started screen.
    prefs().edit().putBoolean("showIntroDone", true).commit();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  /** Texts of the snackbars on the window. */
  static List<String> snackbars(MainActivity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  /**
   * Depth-first walk over the view tree that records the text of each snackbar text view, in child
   * order. It does not descend below a match.
   */
  private static void collect(View view, List<String> out) {
    if (view.getId() == R.id.snackbar_text) {
      out.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  static void advance(int seconds) {
    // Moves the paused main looper's clock forward by the given seconds and runs every task due in
    // that span; no wall time passes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /**
   * Writes the JSON the billing library parses. For example, purchase("x", 2, "t") yields
   * productIds ["x"], purchaseState 2, purchaseToken "t" and acknowledged false.
   */
  private static Purchase purchase(String product, int state, String token) throws Exception {
    return new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state
        + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}");
  }

  private static String dialogMessage() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  @Test
  public void upgradeIsCancelledAndRestoreFindsNothing() {
    MainActivity activity = launch();
    // The upgrade badge starts a purchase with source layout_upgrade, which the test billing
    // answers as cancelled; nothing is unlocked or stored.
    activity.upgradeBadge.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("layout_upgrade", activity.purchaseSource);
    assertTrue(snackbars(activity).contains(activity.getString(R.string.purchase_cancelled)));
    assertFalse(activity.proEdition);
    assertFalse(prefs().getBoolean("iapPurchasedPro", false));

    // A second request within a second is ignored; then Restore runs.
    activity.findViewById(R.id.restoreButton).performClick();
    assertFalse(snackbars(activity).contains(activity.getString(R.string.snackbar_saf_mirror)));
    advance(1);
    activity.findViewById(R.id.restoreButton).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("restore", activity.purchaseSource);
    assertTrue(snackbars(activity).contains(activity.getString(R.string.snackbar_saf_mirror)));
    assertFalse(activity.proEdition);
    // Its action is the upgrade.
    advance(1);
    SettingsTest.snackbarAction(activity, R.string.snackbar_saf_mirror).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("layout_upgrade", activity.purchaseSource);
  }

  @Test
  public void reportedPurchaseUnlocksProAndReportsItsSource() throws Exception {
    MainActivity activity = launch();
    // Waiting two seconds first lets the top ad show, so the test can prove that the purchase
    // hides it again.
    advance(2);
    assertEquals(View.VISIBLE, activity.topAdLayout.getVisibility());
    activity.upgradeBadge.performClick();
    ShadowLooper.idleMainLooper();
    BillingClient.reportPurchaseForTest(purchase(activity.getString(R.string.pro_item_id), 1, "token-report"));
    ShadowLooper.idleMainLooper();
    assertTrue(activity.proEdition);
    assertTrue(prefs().getBoolean("iapPurchasedPro", false));
    assertEquals(View.GONE, activity.freePanel.getVisibility());
    assertEquals(View.GONE, activity.topAdLayout.getVisibility());
    assertEquals(View.GONE, activity.adContainer.getVisibility());
    // A restart shows the pro edition's texts.
    assertEquals(activity.getString(R.string.info_text_pro), launch().infoText.getText().toString());
    boolean reported = false;
    // Analytics events appear in the Robolectric log under this tag. The OR over all items passes
    // if any one line names both the event and the source.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      reported |= item.msg.contains("purchase_success") && item.msg.contains("purchase_source=layout_upgrade");
    }
    assertTrue(reported);
  }

  @Test
  public void billingNotReadyGivesTheErrorDialog() {
    MainActivity activity = launch();
    // The product query fails, as the billing library reports it.
    new BillingCallback(activity.billingManager, 0).onProductDetailsResponse(new X0.f_2(6, "Error"), null);
    activity.upgradeBadge.performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(dialogMessage().contains("Purchase - Load - Query error: 6"));
    // The error dialog's positive button opens the store page of the package name with ".pro"
    // appended.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("market://details?id=" + activity.getPackageName() + ".pro",
        shadowOf(activity).getNextStartedActivity().getDataString());
    // The manager reconnected and loaded the products again, so the next Upgrade reaches the flow.
    advance(1);
    activity.upgradeBadge.performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(snackbars(activity).contains(activity.getString(R.string.purchase_cancelled)));
  }

  @Test
  public void purchaseUpdatesThatUnlockNothing() throws Exception {
    MainActivity activity = launch();
    List<Purchase> pending = new ArrayList<>();
    pending.add(purchase(activity.getString(R.string.pro_item_id), 2, "token-pending"));
    // Result code 0 with a purchase in state 2 only shows the pending toast and unlocks nothing.
    activity.onPurchasesUpdated(new X0.f_2(0, ""), pending);
    ShadowLooper.idleMainLooper();
    assertEquals(activity.getString(R.string.pending_purchase), ShadowToast.getTextOfLatestToast());

    List<Purchase> unknown = new ArrayList<>();
    // A purchased item whose id the app does not know gives an error dialog naming that id.
    unknown.add(purchase("other_item", 1, "token-other"));
    activity.onPurchasesUpdated(new X0.f_2(0, ""), unknown);
    ShadowLooper.idleMainLooper();
    assertTrue(dialogMessage().contains(activity.getString(R.string.product_not_found) + " other_item"));

    // Result code 5 with no purchases gives the billing error dialog; its neutral button leads on
    // to the dialog titled by permissions_dialog_title.
    activity.onPurchasesUpdated(new X0.f_2(5, "Developer error"), null);
    ShadowLooper.idleMainLooper();
    assertTrue(dialogMessage().contains("Purchase - Billing Code 5"));
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(activity.getString(R.string.permissions_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    assertFalse(activity.proEdition);
    assertFalse(prefs().getBoolean("iapPurchasedPro", false));
  }

  @Test
  public void alreadyOwnedUnlocksPro() {
    MainActivity activity = launch();
    // Code 7 unlocks and stores pro even with a null purchase list, so no purchase object is
    // needed for this case.
    activity.onPurchasesUpdated(new X0.f_2(7, "Item already owned"), null);
    ShadowLooper.idleMainLooper();
    assertTrue(activity.proEdition);
    assertTrue(prefs().getBoolean("iapPurchasedPro", false));
  }
}
