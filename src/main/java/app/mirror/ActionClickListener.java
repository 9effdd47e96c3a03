/*
 * Handles click events for the host screen. Each listener stores an action code and a
 * HostFragment, and onClick switches on that code to change view visibility, start other
 * activities, show dialogs or call host methods. Codes 16, 0, 1 and 3 walk the intro from the
 * welcome page, through the permission or second page and the third page, to its end. Along the
 * way they log page-closed and page-opened numbers to analytics whenever that field is non-null.
 * Store-related codes try a market URI, then a web URL, then an error dialog, moving on only after
 * ActivityNotFoundException. Many branches read HostFragment statics (context, instance, isTablet,
 * cameraAvailable), and some cast the host to MainActivity, so these must be in place before the
 * first click.
 */
package app.mirror;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.zzd;
import com.google.android.play.core.review.zzi;

import de.zallarex.screen.mirroring.app.AboutActivity;
import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

import handlers.PostedStep;
import device.DeviceInfo;

import java.util.ArrayList;

/**
 * Use one instance per clickable view. The action code fixed at construction picks the branch in
 * onClick, so wiring another control means creating a new instance with that control's code rather
 * than reusing this one.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 28 have their own cases. Any other value, negative
     * ones included, falls to the default branch that opens a companion cast app's store page.
     */
    public final int action;
    /**
     * The host that every branch reads and changes. Codes 0 and 3 (free edition) and code 7 cast
     * it to MainActivity, so those codes throw ClassCastException if the host is any other
     * HostFragment subtype.
     */
    public final HostFragment activity;

    /**
     * Stores both values without checks, so an unexpected action code only shows its effect at
     * click time, by reaching the default branch.
     */
    public ActionClickListener(HostFragment introActivity, int action) {
        this.action = action;
        this.activity = introActivity;
    }

    /**
     * Reads the host once into a local, and every case returns from inside the switch, so no code
     * runs after it. Branches that touch HostFragment.context or HostFragment.instance depend on
     * those statics already being set when the click arrives.
     */
    @Override
    public final void onClick(View view) {
        HostFragment introActivity = this.activity;
        switch (action) {
            // Moves the intro from the first page to the second. The closed event for page 4 is
            // logged before the opened event for page 5, and each log is skipped when analytics is
            // null.
            case 0: {
                introActivity.introFirstPage.setVisibility(View.GONE);
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageClosed", 4);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                introActivity.introSecondPage.setVisibility(View.VISIBLE);
                // Free edition only: the bottom ad layout becomes visible together with the second
                // page. The null check lets a MainActivity whose ad layout field is unset pass
                // through without error.
                if (!introActivity.proEdition) {
                    View adLayout = ((MainActivity) introActivity).bottomAdLayout;
                    if (adLayout != null) {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageOpened", 5);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                // In the pro edition the footer is hidden.
                if (introActivity.proEdition) {
                    introActivity.footerView.setVisibility(View.GONE);
                }
                return;
            }
            // Moves from the second intro page to the third. It logs closed 5, then opened 6, and
            // schedules UiTaskRunnable code 1 to run 4000 ms later. It also starts a review
            // request and, on phones, locks portrait orientation until action 3 releases it.
            case 1: {
                introActivity.introSecondPage.setVisibility(View.GONE);
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageClosed", 5);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                introActivity.introThirdPage.setVisibility(View.VISIBLE);
                if (!introActivity.proEdition) {
                    introActivity.prepareFreeEditionPage();
                }
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageOpened", 6);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                // The later and skip buttons are hidden as soon as the third page opens, and
                // nothing in this branch shows them again.
                introActivity.laterButton.setVisibility(View.GONE);
                introActivity.skipButton.setVisibility(View.GONE);
                // new Handler() binds to the Looper of the calling thread. Click callbacks arrive
                // on the main thread, so the delayed UiTaskRunnable also runs there, four seconds
                // after the click.
                new Handler().postDelayed(new UiTaskRunnable(introActivity, 1), 4000L);
                Context context = HostFragment.context;
                // HostFragment.context must be set before this click; a null value throws
                // NullPointerException here.
                Context applicationContext = context.getApplicationContext();
                // Falls back to the context itself when getApplicationContext() returns null, so
                // the review client below is always built with a non-null context.
                Context reviewContext = applicationContext != null ? applicationContext : context;
                // The new object is stored on the host as reviewManager and also kept in a local
                // for the call below. Each click of code 1 replaces any earlier instance on the
                // host.
                zzd reviewManager = introActivity.reviewManager = new zzd(new zzi(reviewContext));
                try {
                    // SignalingHandler receives the host and is attached as the completion
                    // listener of the task returned by b(). Any exception thrown while starting
                    // the request is swallowed, so the orientation and visibility steps below
                    // still run.
                    reviewManager.b().addOnCompleteListener(new SignalingHandler(introActivity));
                } catch (Exception e) {
                    // the review request is optional
                }
                // Phones are locked to portrait for the third page, while tablets keep their
                // current orientation. HostFragment.instance must be non-null here, because its
                // setRequestedOrientation is called directly.
                if (!HostFragment.isTablet) {
                    HostFragment.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Hides the welcome, permission, skip and second pages and shows the third page
                // plus the finish button. The end state is therefore the same whichever of those
                // pages was visible before the click.
                introActivity.welcomePage.setVisibility(View.GONE);
                introActivity.permissionPage.setVisibility(View.GONE);
                introActivity.skipPage.setVisibility(View.GONE);
                introActivity.introSecondPage.setVisibility(View.GONE);
                introActivity.introThirdPage.setVisibility(View.VISIBLE);
                introActivity.finishButton.setVisibility(View.VISIBLE);
                return;
            }
            // Codes 2 and 5 differ only in the purchaseSource tag, "intro_5" or "deal". The tag is set
            // before setConnected(false) runs.
            case 2:
            case 5:
                introActivity.purchaseSource = action == 2 ? "intro_5" : "deal";
                // Codes 2, 5 and 25 all reach setConnected(false) after writing their own tag.
                // Code 7 calls setConnected(true) instead and adds a UI runnable.
                introActivity.setConnected(false);
                return;
            // Ends the intro. It hides the finish button and the third page, logs closed 6 and
            // saves showIntroDone. On phones it returns orientation to the sensor, and in the free
            // edition it starts the main banner and posts a delayed PostedStep.
            case 3: {
                introActivity.finishButton.setVisibility(View.GONE);
                introActivity.introThirdPage.setVisibility(View.GONE);
                if (!introActivity.proEdition) {
                    introActivity.prepareFreeEditionPage();
                    // The second banner view is destroyed once the intro closes. A null field is
                    // skipped, so a host that never set it does not fail here.
                    BaseAdView adView = ((MainActivity) introActivity).secondBannerAdView;
                    if (adView != null) {
                        adView.destroy();
                    }
                }
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageClosed", 6);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                SharedPreferences.Editor editor = introActivity.preferencesEditor;
                if (editor != null) {
                    // commit() writes to storage synchronously on the main thread, and its boolean
                    // result is not checked. When preferencesEditor is null, the showIntroDone
                    // flag is not written at all.
                    editor.putBoolean("showIntroDone", true);
                    introActivity.preferencesEditor.commit();
                }
                // Undoes the portrait lock from action 1 and hands orientation back to the sensor.
                if (!HostFragment.isTablet) {
                    HostFragment.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                if (!introActivity.proEdition) {
                    MainActivity mainActivity = (MainActivity) introActivity;
                    // runOnUiThread runs the runnable at once when called on the UI thread, as it
                    // is here. The main banner runnable therefore finishes before the PostedStep
                    // below is even posted.
                    mainActivity.runOnUiThread(new MainBannerAdRunnable(mainActivity));
                }
                // PostedStep runs one second (1000 ms) after the main banner runnable has
                // been posted.
                if (!introActivity.proEdition) {
                    // PostedStep receives this listener and the value 26. It runs on the Looper of
                    // the main thread after the one-second delay, and only in the free edition.
                    new Handler().postDelayed(new PostedStep(this, 26), 1000L);
                }
                return;
            }
            // Opens this app's own store listing. It first tries the market URI, restricted to the
            // Play Store package, then an http listing URL with no package restriction, then an
            // error dialog. Each step runs only if the previous startActivity threw
            // ActivityNotFoundException.
            case 4: {
                Uri uri = Uri.parse("market://details?id=" + HostFragment.context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.android.vending");
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // MULTIPLE_TASK together with NEW_DOCUMENT opens it as its own task in recents.
                // The same three flags are used by every store intent in this file.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    introActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + HostFragment.context.getPackageName());
                    try {
                        introActivity.startActivity(new Intent("android.intent.action.VIEW", webUri));
                    } catch (ActivityNotFoundException e2) {
                        try {
                            // The dialog only informs the user. BadTokenException, thrown when the
                            // host window can no longer attach a dialog, is caught and logged, so
                            // the click ends quietly instead of crashing.
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            // ActionDialogListener gets code 11 at this site. Each error dialog in
                            // this file passes a different code to it.
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(11));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
            // Runs UiTaskRunnable code 8. Since the click is already on the UI thread,
            // runOnUiThread executes it immediately rather than queueing it.
            case 6:
                introActivity.runOnUiThread(new UiTaskRunnable(introActivity, 8));
                return;
            // Restore path. The tag "restore" is written through a MainActivity cast, then
            // setConnected(true) runs before the same UiTaskRunnable code 8 used by action 6.
            case 7:
                ((MainActivity) introActivity).purchaseSource = "restore";
                introActivity.setConnected(true);
                introActivity.runOnUiThread(new UiTaskRunnable(introActivity, 8));
                return;
            // Codes 8, 9 and 10 share one handler, so onSetupRequested cannot tell which of the
            // three controls was clicked.
            case 8:
            case 9:
            case 10:
                introActivity.onSetupRequested();
                return;
            // Toggles the receive panels. It acts only when controlPanel is GONE, so a control
            // panel that is VISIBLE or INVISIBLE makes this click do nothing.
            case 11:
                if (introActivity.controlPanel.getVisibility() != View.VISIBLE && introActivity.controlPanel.getVisibility() == View.GONE) {
                    // If the menu panel is already showing, the click behaves like Back. Nothing
                    // else on this branch runs then, updateReceiveVisibility() included.
                    if (introActivity.menuPanel.getVisibility() == View.VISIBLE) {
                        introActivity.onBackPressed();
                        return;
                    }
                    // When HostFragment.cameraAvailable is false, only the menu panel is shown,
                    // and the hint view, control panel, empty view and hint panel are hidden.
                    // Otherwise the control panel is shown, and the menu panel appears only if
                    // DeviceInfo allows it.
                    if (!HostFragment.cameraAvailable) {
                        introActivity.menuPanel.setVisibility(View.VISIBLE);
                        introActivity.hintView.setVisibility(View.GONE);
                        introActivity.controlPanel.setVisibility(View.GONE);
                        introActivity.emptyView.setVisibility(View.GONE);
                        introActivity.hintPanel.setVisibility(View.GONE);
                    } else {
                        introActivity.controlPanel.setVisibility(View.VISIBLE);
                        if (!DeviceInfo.isMenuPanelSuppressed()) {
                            // DeviceInfo.init is called with the shared context before
                            // DeviceInfo.instance is read. Every site in this file that reads the
                            // instance follows this order.
                            DeviceInfo.init(HostFragment.context);
                            if (DeviceInfo.instance.shouldShowMenuPanel()) {
                                introActivity.menuPanel.setVisibility(View.VISIBLE);
                            }
                        }
                        introActivity.hintView.setVisibility(View.GONE);
                        introActivity.refreshScreenSize();
                    }
                    // Runs on both the camera and the no-camera paths, after all panel
                    // visibilities for this click have been set.
                    introActivity.updateReceiveVisibility();
                    return;
                }
                return;
            // Codes 12 and 18 both delegate to onActionRequested and do no other work.
            case 12:
                introActivity.onActionRequested();
                return;
            // Opens AboutActivity with the transition animation suppressed. startActivity is
            // called on the host activity, so no NEW_TASK flag is needed even though the intent is
            // built from the shared context.
            case 13: {
                Intent aboutIntent = new Intent(HostFragment.context, AboutActivity.class);
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                introActivity.startActivity(aboutIntent);
                return;
            }
            // Shares a link to this app's listing as plain text through the system chooser. When
            // analytics is present, a shared_from_app event with device and OS version is logged
            // first.
            case 14: {
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    // a_2.t is passed a builder holding Build.MANUFACTURER followed by " / ",
                    // together with Build.MODEL, the bundle and the key "device". DeviceInfo.init
                    // runs before getOsVersion is read for the android_os entry.
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getOsVersion());
                    introActivity.analytics.logEvent(bundle, "shared_from_app");
                }
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // storeUrl is the http listing of this app. The subject and text below are fixed
                // English strings, unlike the share text of action 28, which comes from string
                // resources.
                String storeUrl = "http://play.google.com/store/apps/details?id=" + HostFragment.context.getPackageName();
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Screen Mirroring - Mirror your screen to any device");
                shareIntent.putExtra("android.intent.extra.TEXT", "Download the app:\n" + storeUrl + "\n\nGet more information on https://vendor-site.example");
                // launchingExternal is set before the chooser starts, so any host callback
                // triggered by leaving for another app already sees it as true.
                introActivity.launchingExternal = true;
                // createChooser wraps the intent, so the system shows the app picker titled "Share
                // via" even when the user has set a default app for sharing text.
                introActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                return;
            }
            // In alternative mode, shows a three-button dialog whose buttons map to
            // ReceiveOptionListener codes 2, 1 and 0. Otherwise the control panel is shown directly.
            // This matches the camera path of action 11, except that updateReceiveVisibility()
            // runs before refreshScreenSize().
            case 15:
                if (introActivity.alternativeEnabled) {
                    // If showing the options dialog throws BadTokenException, the error is logged
                    // and the click ends. The plain control-panel path is not used as a
                    // substitute.
                    try {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                        f.b_2 params = (f.b_2) builder.b;
                        params.e = introActivity.getResources().getString(R.string.receive_options_title);
                        params.g = introActivity.getResources().getString(R.string.receive_options_message);
                        params.n = true;
                        builder.e(introActivity.getResources().getString(R.string.receive_option_quick), new ReceiveOptionListener(this, 2));
                        builder.b(introActivity.getResources().getString(R.string.receive_option_wifi_display), new ReceiveOptionListener(this, 1));
                        builder.c(introActivity.getResources().getString(R.string.receive_option_standard), new ReceiveOptionListener(this, 0));
                        builder.a().show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    }
                } else {
                    introActivity.controlPanel.setVisibility(View.VISIBLE);
                    if (!DeviceInfo.isMenuPanelSuppressed()) {
                        DeviceInfo.init(HostFragment.context);
                        if (DeviceInfo.instance.shouldShowMenuPanel()) {
                            introActivity.menuPanel.setVisibility(View.VISIBLE);
                        }
                    }
                    introActivity.hintView.setVisibility(View.GONE);
                    introActivity.updateReceiveVisibility();
                    introActivity.refreshScreenSize();
                }
                return;
            // Leaves the welcome page and logs closed 1. The pro edition goes straight to the
            // second intro page (opened 5), while the free edition goes to the permission page
            // (opened 2). Example: a free user tapping here produces closed=1 followed by
            // opened=2.
            case 16:
                introActivity.welcomePage.setVisibility(View.GONE);
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("appintroPageClosed", 1);
                    introActivity.analytics.logEvent(bundle, "appintro_android");
                }
                if (introActivity.proEdition) {
                    introActivity.introSecondPage.setVisibility(View.VISIBLE);
                    if (!introActivity.proEdition) {
                        View adLayout = ((MainActivity) introActivity).bottomAdLayout;
                        if (adLayout != null) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (introActivity.analytics != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("appintroPageOpened", 5);
                        introActivity.analytics.logEvent(bundle, "appintro_android");
                    }
                } else {
                    introActivity.permissionPage.setVisibility(View.VISIBLE);
                    // Free users get prepareFreeEditionPage before the page-opened event is
                    // logged, the same preparation codes 1 and 3 use.
                    if (!introActivity.proEdition) {
                        introActivity.prepareFreeEditionPage();
                    }
                    if (introActivity.analytics != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("appintroPageOpened", 2);
                        introActivity.analytics.logEvent(bundle, "appintro_android");
                    }
                }
                return;
            // Collects installed companion cast apps into two parallel lists, one chain per app
            // family, preferring the pro package over the free one. Each if/else-if chain adds at
            // most one entry, and there are nine chains, so the lists hold zero to nine items.
            case 17: {
                ArrayList<String> packageNames = new ArrayList<>();
                ArrayList<String> appNames = new ArrayList<>();
                if (DeviceInfo.isAppInstalled("de.zallarex.castbrowser.pro")) {
                    packageNames.add("de.zallarex.castbrowser.pro");
                    appNames.add("TV Cast Pro for Chromecast");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.castbrowser")) {
                    packageNames.add("de.zallarex.castbrowser");
                    appNames.add("TV Cast for Chromecast");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.samsung.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.samsung.pro");
                    appNames.add("TV Cast Pro for Samsung TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.samsung")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.samsung");
                    appNames.add("TV Cast for Samsung TV");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.lg.pro")) {
                    // This pair adds the name before the package, unlike its neighbours. The lists
                    // still grow in step, so index i of appNames always labels index i of
                    // packageNames.
                    appNames.add("TV Cast Pro for LG webOS");
                    packageNames.add("de.zallarex.video.tv.cast.browser.lg.pro");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.lg")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.lg");
                    appNames.add("TV Cast for LG webOS");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.roku.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.roku.pro");
                    appNames.add("TV Cast Pro for Roku");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.roku")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.roku");
                    appNames.add("TV Cast for Roku");
                }
                // This family has four candidates checked in order. A device with several of them
                // installed lists only the first match.
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.firetv.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.firetv.pro");
                    appNames.add("TV Cast Pro for Fire TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.firetv")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.firetv");
                    appNames.add("TV Cast for Fire TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.castbrowserfiretv.pro")) {
                    packageNames.add("de.zallarex.castbrowserfiretv.pro");
                    appNames.add("TV Cast Pro for Fire TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.castbrowserfiretv")) {
                    packageNames.add("de.zallarex.castbrowserfiretv");
                    appNames.add("TV Cast for Fire TV");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.dlna.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.dlna.pro");
                    appNames.add("TV Cast Pro for DLNA");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.dlna")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.dlna");
                    appNames.add("TV Cast for DLNA");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.castbrowsernexusplayer.pro")) {
                    packageNames.add("de.zallarex.castbrowsernexusplayer.pro");
                    appNames.add("TV Cast Pro for Android TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.castbrowsernexusplayer")) {
                    packageNames.add("de.zallarex.castbrowsernexusplayer");
                    appNames.add("TV Cast for Android TV");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.sony.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.sony.pro");
                    appNames.add("TV Cast Pro for Sony TV");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.sony")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.sony");
                    appNames.add("TV Cast for Sony TV");
                }
                if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.tivo.pro")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.tivo.pro");
                    appNames.add("TV Cast Pro for Hisense VIDAA VEWD");
                } else if (DeviceInfo.isAppInstalled("de.zallarex.video.tv.cast.browser.tivo")) {
                    packageNames.add("de.zallarex.video.tv.cast.browser.tivo");
                    appNames.add("TV Cast for Hisense VIDAA VEWD");
                }
                // With zero matches, emptyView is shown and the hint is hidden. With one match,
                // the app launches directly without a dialog. With two or more, a picker opens.
                // Example: with only the free and pro variants of one family installed, only the
                // pro one is listed, the size is 1, and it launches at once.
                if (packageNames.size() <= 0) {
                    introActivity.emptyView.setVisibility(View.VISIBLE);
                    introActivity.hintView.setVisibility(View.GONE);
                    return;
                } else if (packageNames.size() == 1) {
                    // getLaunchIntentForPackage returns null for a package without a launcher
                    // activity. In that case the click ends without any visible effect.
                    Intent launchIntentForPackage = introActivity.getPackageManager().getLaunchIntentForPackage(packageNames.get(0));
                    if (launchIntentForPackage != null) {
                        introActivity.startActivity(launchIntentForPackage);
                    }
                    return;
                } else {
                    try {
                        // Built on HostFragment.createThemedContext() with theme override 0, the
                        // same construction every dialog in this file uses.
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                        f.b_2 params = (f.b_2) builder.b;
                        params.e = introActivity.getResources().getString(R.string.choose_app_title);
                        // The adapter receives appNames twice, and the picker listener receives
                        // packageNames with code 0. The dialog also offers a more-apps button
                        // (DialogActionListener code 6), a cancel button (ActionDialogListener
                        // code 24) and a dismiss listener with code 10.
                        TextItemAdapter textItemAdapter = new TextItemAdapter(this, HostFragment.context, appNames, appNames);
                        builder.e(introActivity.getResources().getString(R.string.more_apps), new DialogActionListener(this, 6));
                        builder.c(introActivity.getResources().getString(R.string.dialog_cancel), new ActionDialogListener(24));
                        AppPickerClickListener appPickerClickListener = new AppPickerClickListener(this, packageNames, 0);
                        params.r = textItemAdapter;
                        params.s = appPickerClickListener;
                        params.n = true;
                        params.o = new DialogDismissListener(10);
                        builder.a().show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    }
                    return;
                }
            }
            case 18:
                introActivity.onActionRequested();
                return;
            // Launches the first installed remote-control app among three packages tried in order:
            // the pro and free variants of one app, then the universal remote. A null launch
            // intent moves on to the next candidate.
            case 19: {
                PackageManager packageManager = introActivity.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage("de.zallarex.roku.tv.remote.control.pro");
                // remotePackage starts as the universal remote and is used only by the store
                // fallback below. It is not part of the launch chain above.
                String remotePackage = "de.zallarex.universal.tv.remote.control";
                if (launchIntent == null) {
                    launchIntent = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.roku.tv.remote.control");
                    if (launchIntent == null) {
                        launchIntent = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.universal.tv.remote.control");
                    }
                }
                if (launchIntent != null) {
                    introActivity.startActivity(launchIntent);
                    return;
                }
                // When none is installed, the store page opens instead, with a referrer chosen by
                // edition. Example: a free host outside "US" gets a market URI for the second
                // package tried above, followed by &referrer=utm_source%3D2k-mir-b-f-remote-f.
                String referrer = introActivity.proEdition ? "&referrer=utm_source%3D2k-mir-b-p-remote-f" : "&referrer=utm_source%3D2k-mir-b-f-remote-f";
                DeviceInfo.init(HostFragment.context);
                // getCountryCode() must return non-null, because equals is called on its result.
                // Only the exact value "US" keeps the universal remote.
                if (!DeviceInfo.getCountryCode().equals("US")) {
                    remotePackage = "de.zallarex.roku.tv.remote.control";
                }
                Uri marketUri = Uri.parse("market://details?id=" + remotePackage + referrer);
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    introActivity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // The web fallback reuses the same package and referrer, so both attempts
                    // point at the same listing.
                    Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + remotePackage + referrer);
                    try {
                        introActivity.startActivity(new Intent("android.intent.action.VIEW", webUri));
                    } catch (ActivityNotFoundException e2) {
                        try {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(9));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
            // Swaps the small hint view for the full hint panel. No analytics are logged and no
            // other panel changes.
            case 20:
                introActivity.hintPanel.setVisibility(View.VISIBLE);
                introActivity.hintView.setVisibility(View.GONE);
                return;
            // Tries the channel URL in the YouTube app first, then the same URL in any app that
            // handles it, then the error dialog. Both start calls go through HostFragment.context
            // rather than the host.
            case 21: {
                Intent youtubeIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                youtubeIntent.setPackage("com.google.android.youtube");
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                try {
                    HostFragment.context.startActivity(youtubeIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        HostFragment.context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e2) {
                        try {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(25));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
            // Opens the web sender page. When analytics is present, a web_sender_opened_from_app
            // event with device, OS version and this app's package name is logged first.
            case 22: {
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getOsVersion());
                    bundle.putString("ref", HostFragment.context.getPackageName());
                    introActivity.analytics.logEvent(bundle, "web_sender_opened_from_app");
                }
                String senderUrl = "https://vendor-site.example/sender?a=" + HostFragment.context.getPackageName();
                // The pro edition uses the URL that has the extra ref parameter. Both variants end
                // with a= followed by this app's package name.
                Uri senderUri = Uri.parse(introActivity.proEdition.booleanValue()
                        ? "https://vendor-site.example/sender?ref=partner.example&a=" + HostFragment.context.getPackageName() : senderUrl);
                Intent senderIntent = new Intent("android.intent.action.VIEW", senderUri);
                senderIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    introActivity.startActivity(senderIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        // The retry builds a plain VIEW intent for the same URI, without the three
                        // flags used on the first attempt.
                        introActivity.startActivity(new Intent("android.intent.action.VIEW", senderUri));
                    } catch (ActivityNotFoundException e2) {
                        try {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(26));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
            // Launches the recording app when it is installed, after an optional analytics event.
            // Otherwise it opens that app's store listing with an edition-specific referrer,
            // through the same market, web and dialog chain.
            case 23: {
                if (introActivity.analytics != null) {
                    Bundle bundle = new Bundle();
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getOsVersion());
                    bundle.putString("ref", HostFragment.context.getPackageName());
                    introActivity.analytics.logEvent(bundle, "recording_app_opened_from_app");
                }
                Intent launchIntentForPackage = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.recording.app");
                if (launchIntentForPackage != null) {
                    introActivity.startActivity(launchIntentForPackage);
                    return;
                }
                String referrer = introActivity.proEdition ? "&referrer=utm_source%3D2k-mir-b-p-rec" : "&referrer=utm_source%3D2k-mir-b-f-rec";
                // concat appends the referrer to the fixed market URL. Example: a free host gets
                // the market URL followed by &referrer=utm_source%3D2k-mir-b-f-rec.
                Uri marketUri = Uri.parse("market://details?id=de.zallarex.screen.recording.app".concat(referrer));
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    introActivity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=de.zallarex.screen.recording.app".concat(referrer));
                    try {
                        introActivity.startActivity(new Intent("android.intent.action.VIEW", webUri));
                    } catch (ActivityNotFoundException e2) {
                        try {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(10));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
            // Opens network settings for a result with request code 0. launchingExternal is set
            // first, in the same way as the share branches.
            case 24:
                introActivity.launchingExternal = true;
                // Settings.Panel actions exist from API 29, so those versions get the
                // internet-connectivity panel and older ones the full Wi-Fi settings screen.
                if (Build.VERSION.SDK_INT >= 29) {
                    introActivity.startActivityForResult(new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY"), 0);
                } else {
                    introActivity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
                }
                return;
            case 25:
                introActivity.purchaseSource = "intro_2";
                introActivity.setConnected(false);
                return;
            // keyReady is reset to false first, then the static checkCameraAndScan is handed the
            // host.
            case 26:
                introActivity.keyReady = false;
                HostFragment.checkCameraAndScan(introActivity);
                return;
            // Host calls run in this order: scheduleRetry, then cleanupSession.
            case 27:
                introActivity.scheduleRetry();
                introActivity.cleanupSession();
                return;
            // Pro users share receiver links that carry this device's IP address and the host's
            // localPort. Free users get no share sheet; ProSettingSnackbarRunnable runs on the UI
            // thread instead.
            case 28: {
                if (introActivity.proEdition) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    try {
                        introActivity.getPackageManager().getPackageInfo(introActivity.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    DeviceInfo.init(HostFragment.context);
                    String query = "?ip=" + DeviceInfo.instance.getIpAddress() + "&p=" + introActivity.localPort;
                    shareIntent.putExtra("android.intent.extra.SUBJECT", introActivity.getResources().getString(R.string.share_subject));
                    // The text joins four string resources with the two receiver links and the
                    // store links for both mobile platforms, separated by blank lines.
                    shareIntent.putExtra("android.intent.extra.TEXT", introActivity.getResources().getString(R.string.share_text) + "\n\nhttps://vendor-site.example/receiver" + query + "\n\nhttp://vendor-tv.example" + query + "\n\n" + introActivity.getResources().getString(R.string.share_text_more) + "\n\n" + introActivity.getResources().getString(R.string.share_text_apps) + "\n\nFor Android: https://play.google.com/store/apps/details?id=de.zallarex.screen.mirroring.app&referrer=utm_source%3Dmir-sh-a\n\nFor iOS: https://apps.apple.com/us/app/screen-mirroring-app/idAPP_ID?mt=8&pt=PROVIDER_ID&ct=mir-sh-a");
                    // Set before the chooser starts, matching action 14, so the flag is already
                    // true while the host is left.
                    introActivity.launchingExternal = true;
                    introActivity.startActivity(Intent.createChooser(shareIntent, introActivity.getResources().getString(R.string.share_chooser_title)));
                    return;
                }
                introActivity.runOnUiThread(new ProSettingSnackbarRunnable(introActivity));
                return;
            }
            // Any other code opens the store page of the companion cast app that matches the
            // host's protocol string. protocol must be non-null, because equals is called on it.
            // An empty value is replaced by SSDPDiscoveryProvider.openTVCastAppFromLGConnect
            // before matching.
            default: {
                String castTarget = introActivity.protocol;
                if (castTarget.equals("")) {
                    castTarget = SSDPDiscoveryProvider.openTVCastAppFromLGConnect;
                }
                // This initial value is the free package for the "samsung" target. That branch
                // keeps it in the free case and overwrites it only when the pro choice wins.
                String packageName = "de.zallarex.video.tv.cast.browser.samsung";
                String referrer;
                // In most branches, the free package and referrer are chosen only when the edition
                // is free, isAmazonDevice() is false and Google Play is available. If any of the
                // three conditions fails, the pro package and pro referrer are used.
                if (!castTarget.equals("chromecast")) {
                    if (castTarget.equals("samsung")) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-s-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.samsung.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-s-p";
                        }
                    } else if (castTarget.equals("lg")) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.lg";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-l-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.lg.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-l-p";
                        }
                    } else if (castTarget.equals("roku") && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.roku";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-r-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.roku.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-r-p";
                        }
                    } else if (castTarget.equals("firetv") && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.firetv";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-f-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.firetv.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-f-p";
                        }
                        if (DeviceInfo.isAmazonDevice()) {
                            packageName = "de.zallarex.castbrowserfiretv.pro";
                        }
                    } else if (castTarget.equals("dlna") && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.dlna";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-d-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.dlna.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-d-p";
                        }
                    } else if (castTarget.equals("googlecast")) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.castbrowsernexusplayer";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-g-f";
                        } else {
                            packageName = "de.zallarex.castbrowsernexusplayer.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-g-p";
                        }
                        if (DeviceInfo.isAmazonDevice() || !DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.castbrowser.pro";
                        }
                    } else if (castTarget.equals("sony") && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.sony";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-so-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.sony.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-so-p";
                        }
                    } else if (castTarget.equals("vewd") && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            packageName = "de.zallarex.video.tv.cast.browser.tivo";
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-v-f";
                        } else {
                            packageName = "de.zallarex.video.tv.cast.browser.tivo.pro";
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-v-p";
                        }
                    } else {
                        if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                            referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-u";
                        } else {
                            referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-u";
                        }
                        if (!DeviceInfo.isAmazonDevice()) {
                            DeviceInfo.isGooglePlayAvailable(HostFragment.context);
                            packageName = "de.zallarex.video.tv.cast.browser.ultimate";
                        } else {
                            packageName = "de.zallarex.castbrowserfiretv.pro";
                        }
                    }
                } else {
                    if (!introActivity.proEdition && !DeviceInfo.isAmazonDevice() && DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                        referrer = "&referrer=utm_source%3D2k-mir-b-f-cast-c-f";
                        packageName = "de.zallarex.castbrowser";
                    } else {
                        referrer = "&referrer=utm_source%3D2k-mir-b-p-cast-c-p";
                        packageName = "de.zallarex.castbrowser.pro";
                    }
                }
                // The market URI carries both the package and the referrer. The http listing with
                // the same query is kept as the fallback for when no app handles market:.
                Uri uri = Uri.parse("market://details?id=" + packageName + referrer);
                Uri fallbackUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + referrer);
                // devices without Google Play open their own store
                if (DeviceInfo.isAmazonDevice()) {
                    // These store schemes carry only the package, so the referrer is dropped. The
                    // fallback is set to the same URI, which makes the second attempt repeat the
                    // first.
                    uri = Uri.parse("amzn://apps/android?p=".concat(packageName));
                    fallbackUri = uri;
                } else if (!DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
                    uri = Uri.parse("appmarket://details?id=".concat(packageName));
                    fallbackUri = uri;
                }
                // Same flags and the same three-step chain as the other store branches. The error
                // dialog here uses ActionDialogListener code 28.
                Intent storeIntent = new Intent("android.intent.action.VIEW", uri);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    introActivity.startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        introActivity.startActivity(new Intent("android.intent.action.VIEW", fallbackUri));
                    } catch (ActivityNotFoundException e2) {
                        try {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = introActivity.getResources().getString(R.string.market_error_title);
                            params.g = introActivity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(introActivity.getResources().getString(R.string.ok), new ActionDialogListener(28));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException e3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                return;
            }
        }
    }
}
