/*
 * Robolectric tests of MainActivity's settings: switches, pickers, alternative mode, appearance,
 * the About screen, and how free users and running sessions limit changes. Each change is checked
 * in the stored preferences and then by launching a fresh activity that must restore it into the
 * controls. Only one activity is alive at a time, because launch destroys the previous controller
 * first. Pro is unlocked through buyPro. HostFragment.sessionActive is set to mimic a running
 * session and cleared after each test. Snackbars, dialogs and popup items are reached through
 * Robolectric shadows and walks over the view tree.
 */
package de.zallarex.screen.mirroring.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.mirror.HostFragment;
import billingapi.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * Controller of the activity currently under test; each launch replaces it, and it stays null
   * until the first launch.
   */
  private ActivityController<MainActivity> controller;

  @Before
  public void introDone() {
    // Every test starts past the intro, so the main screen's controls exist at once.
    prefs().edit().putBoolean("showIntroDone", true).commit();
  }

  @After
  public void endSession() {
    // The session flag is static, so a test that sets it would otherwise leave later tests inside
    // a session.
    HostFragment.sessionActive = false;
  }

  private static SharedPreferences prefs() {
    Context app = RuntimeEnvironment.getApplication();
    return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
  }

  private MainActivity launch() {
    if (controller != null) {
      // Tearing the previous activity down first keeps two MainActivity instances from running
      // within one test.
      controller.pause().stop().destroy();
    }
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
    return controller.get();
  }

  /** The store reports the pro purchase; the app unlocks pro, stores it and consumes the purchase. */
  private static void buyPro() throws Exception {
    // State 1 for pro_item is the purchase the app treats as pro in these tests; the idle lets the
    // app unlock, store and consume it before the test goes on.
    BillingClient.reportPurchaseForTest(new Purchase("{\"productIds\":[\"pro_item\"],\"purchaseState\":1,"
        + "\"purchaseToken\":\"settings-test\",\"acknowledged\":false}"));
    ShadowLooper.idleMainLooper();
  }

  private static void click(View view) {
    view.performClick();
    ShadowLooper.idleMainLooper();
  }

  /**
   * The toggle's children are its segments, so position picks a segment by index.
   */
  private static void clickToggle(View toggle, int position) {
    click(((ViewGroup) toggle).getChildAt(position));
  }

  /** Picks an item of the popup menu the last click opened. */
  private static void pickPopupItem(int position) {
    // The listener is called directly with the menu item at that index and the looper is then
    // idled; this fails if no popup has been shown.
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(position));
    ShadowLooper.idleMainLooper();
  }

  /**
   * Unlike PurchaseTest.collect, this keeps the TextViews and keeps descending after a match, so
   * callers can read text colour or reach the action view next to the text.
   */
  private static void collectSnackbars(View view, List<TextView> out) {
    if (view.getId() == R.id.snackbar_text) {
      out.add((TextView) view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectSnackbars(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  private static List<String> snackbars(Activity activity) {
    List<TextView> views = new ArrayList<>();
    collectSnackbars(activity.getWindow().getDecorView(), views);
    List<String> texts = new ArrayList<>();
    for (TextView view : views) {
      texts.add(view.getText().toString());
    }
    return texts;
  }

  /** The action button of the snackbar showing the text. */
  static View snackbarAction(Activity activity, int textId) {
    List<TextView> views = new ArrayList<>();
    collectSnackbars(activity.getWindow().getDecorView(), views);
    for (TextView view : views) {
      if (view.getText().toString().equals(activity.getString(textId))) {
        // The action button is looked up in the same parent as the snackbar's text.
        return ((View) view.getParent()).findViewById(R.id.snackbar_action);
      }
    }
    // Failing with the missing text makes an absent snackbar show up clearly in the test output.
    throw new AssertionError("no snackbar " + activity.getString(textId));
  }

  /**
   * Depth-first search that returns the first view of the type in child order, or null if there is
   * none.
   */
  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static AlertDialog latestDialog() {
    // The cast fails if the most recent dialog is not an AlertDialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static void clickDialogButton(int which) {
    latestDialog().getButton(which).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void switchesAreStoredAndRestoredOnTheNextStart() throws Exception {
    MainActivity activity = launch();
    buyPro();
    click(activity.audioCheckBox);
    // Turning supermode off is stored at once, shows the standard options and disables the sound
    // switch; it is turned on again before sound is set.
    click(activity.supermodeSwitch);
    assertFalse(prefs().getBoolean("supermodeEnabled", true));
    assertEquals(View.VISIBLE, activity.standardOptionsView.getVisibility());
    assertFalse(activity.soundSwitch.isEnabled());
    click(activity.supermodeSwitch);
    click(activity.soundSwitch);
    // Turning the battery exemption on opens the system's battery optimisation settings.
    click(activity.batteryOptimizationSwitch);
    assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    // The confirm switch stays off and asks first; the dialog's positive button opens this app's
    // details settings.
    click(activity.confirmSwitch);
    assertFalse(activity.confirmSwitch.isChecked());
    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

    MainActivity next = launch();
    assertTrue(next.proEdition);
    assertTrue(next.audioCheckBox.isChecked());
    assertTrue(next.supermodeSwitch.isChecked());
    assertEquals(View.VISIBLE, next.supermodeOptionsView.getVisibility());
    assertTrue(next.soundSwitch.isChecked());
    assertTrue(next.batteryOptimizationSwitch.isChecked());
    // Turning the exemption off goes to the system screen and the switch stays on.
    click(next.batteryOptimizationSwitch);
    assertTrue(next.batteryOptimizationSwitch.isChecked());
    assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(next).getNextStartedActivity().getAction());
  }

  @Test
  public void pickersAreStoredAndRestoredOnTheNextStart() throws Exception {
    MainActivity activity = launch();
    buyPro();
    // The stored values differ from the control indices. Compression segment 4 stores 0, frame
    // rate item 3 stores 30, segment 2 of errorState stores 1080, and codec item 3 stores the VP9
    // text. The defaults -2 and 0 make a missing key fail.
    clickToggle(activity.compressionToggle, 4);
    click(activity.findViewById(R.id.frameRateMenuButton));
    pickPopupItem(3);
    clickToggle(activity.errorState, 2);
    click(activity.findViewById(R.id.codecMenuButton));
    pickPopupItem(3);
    assertEquals(0, prefs().getInt("compressionRate", -2));
    assertEquals(30, prefs().getInt("frameRate", 0));
    assertEquals(1080, prefs().getInt("resolutionRate", 0));
    String vp9 = activity.getString(R.string.codec_vp9);
    assertEquals(vp9, prefs().getString("codec", ""));

    MainActivity next = launch();
    // The new activity maps each stored value back to the index that was picked.
    assertEquals(4, next.compressionToggle.getValue());
    assertEquals(3, next.frameRateToggle.getValue());
    assertEquals(2, next.errorState.getValue());
    assertEquals(vp9, next.codecSpinner.getSelectedItem());
    assertEquals(30, next.frameRate);
    // The menu buttons show the stored choices from the start.
    assertEquals(next.getResources().getStringArray(R.array.frame_rate_options)[3], ((TextView) next.findViewById(R.id.frameRateMenuButton)).getText().toString());
    assertEquals(vp9, ((TextView) next.findViewById(R.id.codecMenuButton)).getText().toString());
  }

  @Test
  public void alternativeModeTurnsOnFromTheSnackbarAndOffFromItsDialog() throws Exception {
    MainActivity activity = launch();
    buyPro();
    // The switch itself does not turn the mode on; only the snackbar's action does, and it then
    // changes the title and hides the content.
    click(activity.alternativeSwitch);
    assertFalse(activity.alternativeSwitch.isChecked());
    click(snackbarAction(activity, R.string.alternative_mode_hint));
    assertTrue(prefs().getBoolean("alternativeEnabled", false));
    assertEquals(activity.getString(R.string.mode_alternative_title), activity.modeTitleView.getText().toString());
    assertEquals(View.GONE, activity.contentView.getVisibility());
    // The snackbar that confirms it shows its message in white.
    List<TextView> shown = new ArrayList<>();
    collectSnackbars(activity.getWindow().getDecorView(), shown);
    // Only the confirmation snackbar is kept; get(0) fails if it never showed.
    shown.removeIf(view -> !view.getText().toString().equals(activity.getString(R.string.alternative_mode_enabled)));
    assertEquals(Color.WHITE, shown.get(0).getCurrentTextColor());

    MainActivity next = launch();
    assertTrue(next.alternativeEnabled);
    click(next.findViewById(R.id.connectionTypeButton));
    // In the connection type dialog, the negative button opens the system cast settings and the
    // neutral button below turns the mode off.
    clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(next).getNextStartedActivity().getAction());
    click(next.findViewById(R.id.connectionTypeButton));
    // The disconnect shows the upgrade badge by the stored purchase, not by the lock screen.
    shadowOf(next.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
    assertEquals(View.GONE, next.upgradeBadge.getVisibility());
    assertFalse(prefs().getBoolean("alternativeEnabled", true));
    assertFalse(next.alternativeEnabled);
    assertEquals(View.VISIBLE, next.modeDetailsView.getVisibility());
  }

  @Test
  public void appearanceIsStoredAndAppliedAndAsksFirstDuringASession() {
    MainActivity activity = launch();
    UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
    click(activity.findViewById(R.id.appearanceButton));
    // The appearance choices are a ListView inside the dialog's window. Picking position 2 stores
    // 2 and turns night mode on.
    ListView choices = (ListView) find(latestDialog().getWindow().getDecorView(), ListView.class);
    choices.performItemClick(null, 2, 2);
    ShadowLooper.idleMainLooper();
    assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appearance", 0));
    assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());

    // During a session, picking position 1 stores nothing until the confirmation's positive
    // button; only then are 1 and night mode off applied.
    HostFragment.sessionActive = true;
    click(activity.findViewById(R.id.appearanceButton));
    choices = (ListView) find(latestDialog().getWindow().getDecorView(), ListView.class);
    choices.performItemClick(null, 1, 1);
    ShadowLooper.idleMainLooper();
    assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appearance", 0));
    clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appearance", 0));
    assertEquals(UiModeManager.MODE_NIGHT_NO, shadowOf(uiModeManager).getApplicationNightMode());
  }

  @Test
  public void aboutShowsTheVersionStoresDiagnosticsAndGoesUpToMain() {
    MainActivity activity = launch();
    click(activity.infoText);
    // Tapping the info text must start AboutActivity, which is then built from that very intent.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    assertEquals("Version: 1.0", about.versionText.getText().toString());
    assertEquals("Made with ♥", ((TextView) about.findViewById(R.id.creditTextView)).getText().toString());
    // Diagnostics are on by default, and each switch click is stored at once.
    assertTrue(about.diagnosticsSwitch.isChecked());
    click(about.diagnosticsSwitch);
    assertFalse(prefs().getBoolean("diagnosticsEnabled", true));
    click(about.diagnosticsSwitch);
    assertTrue(prefs().getBoolean("diagnosticsEnabled", false));
    // The home button navigates up to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
    assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
    Intent up = shadowOf(about).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void freeUserGetsTheUpgradeSnackbarAndProSettingsStay() {
    MainActivity activity = launch();
    String upgrade = activity.getString(R.string.magiscast_needs_crop_permissions_in_android_10_and_abpve);
    View[] proControls = {
      activity.soundSwitch, activity.alternativeSwitch, ((ViewGroup) activity.compressionToggle).getChildAt(0),
      ((ViewGroup) activity.frameRateToggle).getChildAt(4), ((ViewGroup) activity.errorState).getChildAt(0)
    };
    // Each pro control tapped by a free user must add exactly one snackbar, carrying the upgrade
    // text, at the index just past the earlier ones.
    for (View control : proControls) {
      int shown = snackbars(activity).size();
      click(control);
      assertEquals(shown + 1, snackbars(activity).size());
      assertEquals(upgrade, snackbars(activity).get(shown));
    }
    click(activity.findViewById(R.id.codecMenuButton));
    pickPopupItem(3);
    // The free user's codec pick adds at least one more snackbar beyond the five counted above.
    assertTrue(snackbars(activity).size() > proControls.length);
    // All controls keep their defaults: compression 2, frame rate 0, errorState 1 and codec
    // position 0.
    assertFalse(activity.soundSwitch.isChecked());
    assertFalse(activity.alternativeSwitch.isChecked());
    assertEquals(2, activity.compressionToggle.getValue());
    assertEquals(0, activity.frameRateToggle.getValue());
    assertEquals(1, activity.errorState.getValue());
    assertEquals(0, activity.codecSpinner.getSelectedItemPosition());
    // None of the pro keys may be written; the key name is the assertion message if one is.
    for (String key : new String[] {"soundEnabled", "alternativeEnabled", "compressionRate", "frameRate", "resolutionRate", "codec"}) {
      assertFalse(key, prefs().contains(key));
    }
  }

  @Test
  public void duringASessionSupermodeIsRefusedAndANewCodecWaitsForTheNextSession() throws Exception {
    MainActivity activity = launch();
    buyPro();
    HostFragment.sessionActive = true;
    // During a session, supermode is refused: the switch stays on, nothing is stored, and a
    // stop-session snackbar shows.
    click(activity.supermodeSwitch);
    assertTrue(activity.supermodeSwitch.isChecked());
    assertFalse(prefs().contains("supermodeEnabled"));
    assertTrue(snackbars(activity).contains(activity.getString(R.string.stop_session_first)));
    click(activity.findViewById(R.id.codecMenuButton));
    // A new codec, unlike supermode, is stored at once, with a snackbar about it.
    pickPopupItem(1);
    assertEquals(activity.getString(R.string.codec_h265), prefs().getString("codec", ""));
    assertTrue(snackbars(activity).contains(activity.getString(R.string.snackbar_codec_text)));
  }
}
