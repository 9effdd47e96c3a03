/*
 * Handles a tap in one of two lists, picked by kind. For kind 0 the tapped item is a
 * ConnectableDevice stored in HostFragment.connectableDevice. The code sorts it by a "Roku"
 * service, or by the port, manufacturer, model fields, friendly name and response headers of its
 * "DIAL" service. It then shows a MaterialAlertDialog for the matched platform and writes a tag
 * into HostFragment.protocol. Each kind-0 path that completes ends with connectableDevice null, so
 * only protocol keeps the result. Any other kind forwards the tap to a PopupListDialog's list and
 * dismisses the popup.
 */
package app.mirror;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import device.DeviceInfo;
import app.billing.BillingDefaults;
import app.popup.PopupListDialog;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One listener class serves two owners, chosen by kind. Kind 0 requires the target to be an
 * HostFragment, and any other kind requires a PopupListDialog. If the target does not match the
 * kind, the cast in onItemClick fails with a ClassCastException.
 */
public final class DeviceListClickListener implements AdapterView.OnItemClickListener {
    /**
     * Only 0 is tested; every other value, negatives included, takes the default branch.
     */
    public final int kind;
    /**
     * Held as Object and checked only by the casts in onItemClick, so a mismatched kind and target
     * are accepted at construction and fail on the first tap.
     */
    public final Object target;

    public DeviceListClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Every branch below reads or writes the fragment's public fields
                // connectableDevice, protocol, proEdition and httpClient directly.
                HostFragment introActivity = (HostFragment) obj;
                // The adapter item is cast unchecked, so a list holding anything other than
                // ConnectableDevice throws here. A null item leaves the field null and the tap
                // does nothing further.
                introActivity.connectableDevice = (ConnectableDevice) adapterView.getItemAtPosition(position);
                if (introActivity.connectableDevice != null) {
                    // The "Roku" service is tested before any "DIAL" check, so a device exposing
                    // both is handled only here and tagged "roku".
                    if (introActivity.connectableDevice.getServiceByName("Roku") != null) {
                        PackageManager pm = introActivity.getPackageManager();
                        // The pro package is tried first, and the free one only when the pro
                        // package has no launch intent. If neither is installed, the other dialog
                        // shows instead, and its button goes to TvDialogClickListener rather
                        // than launching anything.
                        Intent launchIntentForPackage = pm.getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.roku.pro");
                        if (launchIntentForPackage == null) {
                            launchIntentForPackage = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.roku");
                        }
                        // getLaunchIntentForPackage returns null for a package that is not
                        // installed, so a non-null intent means one of the two packages is
                        // present.
                        if (launchIntentForPackage != null) {
                            try {
                                // Every dialog in this method is built on
                                // HostFragment.createThemedContext() with theme argument 0, not on
                                // introActivity. Fields e, g and n of the builder's b object are
                                // then written directly, and e(...) is passed a label with a
                                // listener.
                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                alertDialogParams.g = introActivity.getResources().getString(R.string.roku_app_installed_message);
                                alertDialogParams.n = true;
                                // LaunchIntentListener kind 2 goes with this package pair. The
                                // other installed-app dialogs use kind 3 for the chromecast pair,
                                // 0 for screen.mirror and 1 for the firetv pair.
                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.open_app), new LaunchIntentListener(introActivity, launchIntentForPackage, 2));
                                materialAlertDialogBuilder.a().show();
                            } catch (WindowManager.BadTokenException unused) {
                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                            }
                        } else {
                            try {
                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                alertDialogParams.g = introActivity.getResources().getString(R.string.roku_app_missing_message);
                                alertDialogParams.n = true;
                                // TvDialogClickListener kind 2 matches this missing-app case. The
                                // other missing-app dialogs reuse the number of their
                                // LaunchIntentListener counterparts: 3, 0 and 1.
                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.get_app), new TvDialogClickListener(introActivity, 2));
                                materialAlertDialogBuilder.a().show();
                            } catch (WindowManager.BadTokenException unused2) {
                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                            }
                        }
                        introActivity.protocol = "roku";
                        // Dropping the device right after tagging means the fragment keeps no
                        // ConnectableDevice from this tap, and later code sees only protocol. The
                        // same pair of assignments closes each platform branch below.
                        introActivity.connectableDevice = null;
                    } else {
                        // Every device without the "Roku" service must expose "DIAL" with a
                        // description. Otherwise the else branches at the end drop it with no
                        // dialog, and protocol keeps whatever value an earlier tap left.
                        DeviceService serviceByName = introActivity.connectableDevice.getServiceByName("DIAL");
                        if (serviceByName != null) {
                            // The description supplies the port, manufacturer and response headers
                            // read by the tests below. Model number, model name and friendly name
                            // come from the device itself.
                            ServiceDescription serviceDescription = serviceByName.getServiceDescription();
                            if (serviceDescription != null) {
                                // May be null, and each test below checks for that before
                                // lowercasing. Matching uses toLowerCase() copies against
                                // lowercase keywords, so a value that differs from a keyword only
                                // in case still matches.
                                String manufacturer = serviceDescription.getManufacturer();
                                // This is the narrowest test and comes first: a manufacturer
                                // keyword plus a model number starting with "AEO". A device with
                                // that keyword but another prefix fails the next condition, which
                                // demands the keyword be absent, and lands in the final else branch.
                                if (manufacturer != null && manufacturer.toLowerCase().contains("amazon") && introActivity.connectableDevice.getModelNumber() != null && introActivity.connectableDevice.getModelNumber().startsWith("AEO")) {
                                    // Example: a manufacturer containing the keyword with model
                                    // number "AEO12" lands here. The same manufacturer with model
                                    // number "AFT12" fails this test and the next one, reaching
                                    // the final else branch.
                                    try {
                                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                        f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                        alertDialogParams.e = introActivity.getResources().getString(R.string.echo_show_dialog_title);
                                        // proEdition only swaps the message resource. Title,
                                        // button and listener are the same for both editions, as
                                        // in the other three dialogs that check it.
                                        if (introActivity.proEdition) {
                                            alertDialogParams.g = introActivity.getResources().getString(R.string.echo_show_dialog_message_pro);
                                        } else {
                                            alertDialogParams.g = introActivity.getResources().getString(R.string.echo_show_dialog_message_free);
                                        }
                                        alertDialogParams.n = true;
                                        // AmazonDialogClickListener takes only the fragment, with
                                        // no kind argument, unlike the other listeners here.
                                        materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.echo_show_dialog_button), new AmazonDialogClickListener(introActivity));
                                        materialAlertDialogBuilder.a().show();
                                    } catch (WindowManager.BadTokenException unused12) {
                                        Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                    }
                                    // Shares the "firetv" tag with the final else branch, so
                                    // protocol alone does not tell this dialog from the
                                    // companion-app dialogs there.
                                    introActivity.protocol = "firetv";
                                    introActivity.connectableDevice = null;
                                } else if (serviceDescription.getPort() != 60000 && (manufacturer == null || !manufacturer.toLowerCase().contains("amazon")) && (introActivity.connectableDevice.getModelNumber() == null || !introActivity.connectableDevice.getModelNumber().startsWith("AFT")) && (introActivity.connectableDevice.getFriendlyName() == null || !introActivity.connectableDevice.getFriendlyName().toLowerCase().equals("amazondevice"))) {
                                    // Port 8008 or 8009 alone is enough to take the else branch
                                    // below, whatever the manufacturer or names say. A keyword in
                                    // the manufacturer, or "android tv" in the model or friendly
                                    // name, does the same.
                                    if (serviceDescription.getPort() != 8008 && serviceDescription.getPort() != 8009 && (manufacturer == null || !manufacturer.toLowerCase().contains("google")) && (manufacturer == null || !manufacturer.toLowerCase().contains("xiaomi")) && (introActivity.connectableDevice.getModelName() == null || !introActivity.connectableDevice.getModelName().toLowerCase().contains("android tv")) && (introActivity.connectableDevice.getFriendlyName() == null || !introActivity.connectableDevice.getFriendlyName().toLowerCase().contains("android tv"))) {
                                        // Response headers are matched as their whole toString()
                                        // form, so a keyword anywhere in a header name or value
                                        // counts. Because this test runs before the next one, a
                                        // device matching both keyword sets gets the tag from the
                                        // else branch below ("lg").
                                        if (!serviceDescription.getResponseHeaders().toString().toLowerCase().contains("webos") && (manufacturer == null || !manufacturer.toLowerCase().contains("lg")) && (introActivity.connectableDevice.getModelName() == null || !introActivity.connectableDevice.getModelName().toLowerCase().contains("webos")) && (introActivity.connectableDevice.getModelNumber() == null || !introActivity.connectableDevice.getModelNumber().toLowerCase().contains("webos"))) {
                                            // Port 7678, or either keyword in the headers,
                                            // manufacturer, model name or model number, selects
                                            // the network branch below. Everything that passes
                                            // here is treated as the general case.
                                            if (serviceDescription.getPort() != 7678 && !serviceDescription.getResponseHeaders().toString().toLowerCase().contains("samsung") && !serviceDescription.getResponseHeaders().toString().toLowerCase().contains("tizen") && (manufacturer == null || (!manufacturer.toLowerCase().contains("samsung") && !manufacturer.toLowerCase().contains("tizen"))) && (introActivity.connectableDevice.getModelName() == null || (!introActivity.connectableDevice.getModelName().toLowerCase().contains("samsung") && !introActivity.connectableDevice.getModelName().toLowerCase().contains("tizen"))) && (introActivity.connectableDevice.getModelNumber() == null || (!introActivity.connectableDevice.getModelNumber().toLowerCase().contains("samsung") && !introActivity.connectableDevice.getModelNumber().toLowerCase().contains("tizen")))) {
                                                // This dialog appears for every remaining device
                                                // before the tag is refined. Devices tagged "dlna"
                                                // and devices given either of the two other tags
                                                // below all see the same dialog. Its positive and
                                                // negative buttons use TvDialogClickListener
                                                // kinds 9 and 8.
                                                try {
                                                    // Example: a device with none of the keywords in its
                                                    // manufacturer, names, model fields or headers, on a
                                                    // port other than 60000, 8008, 8009 and 7678, passes
                                                    // every negated test. It sees this dialog and is
                                                    // tagged "dlna".
                                                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                    f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                    alertDialogParams.e = introActivity.getResources().getString(R.string.tv_dialog_title);
                                                    alertDialogParams.n = true;
                                                    materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.device_dialog_continue), new TvDialogClickListener(introActivity, 9));
                                                    materialAlertDialogBuilder.b(introActivity.getResources().getString(R.string.device_dialog_later), new TvDialogClickListener(introActivity, 8));
                                                    // Here the message is chosen after both button
                                                    // calls, unlike the other dialogs, but still before
                                                    // a() is called.
                                                    if (introActivity.proEdition) {
                                                        alertDialogParams.g = introActivity.getResources().getString(R.string.tv_dialog_message_pro);
                                                    } else {
                                                        alertDialogParams.g = introActivity.getResources().getString(R.string.tv_dialog_message_free);
                                                    }
                                                    materialAlertDialogBuilder.a().show();
                                                } catch (WindowManager.BadTokenException unused6) {
                                                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                                }
                                                // The sub-tag is chosen after the dialog is shown
                                                // and does not change it. Order matters: a device
                                                // whose fields contain both "sony" and "hisense" is
                                                // tagged "sony", because this test runs first.
                                                if (!serviceDescription.getResponseHeaders().toString().toLowerCase().contains("sony") && (manufacturer == null || !manufacturer.toLowerCase().contains("sony")) && (introActivity.connectableDevice.getModelName() == null || !introActivity.connectableDevice.getModelName().toLowerCase().contains("sony")) && (introActivity.connectableDevice.getModelNumber() == null || !introActivity.connectableDevice.getModelNumber().toLowerCase().contains("sony"))) {
                                                    // Either keyword in the headers, manufacturer, model
                                                    // name or model number gives "vewd". Example: a
                                                    // model number containing "vidaa" in any case makes
                                                    // protocol "vewd"; with no keyword at all the tag is
                                                    // "dlna".
                                                    if (!serviceDescription.getResponseHeaders().toString().toLowerCase().contains("vidaa") && !serviceDescription.getResponseHeaders().toString().toLowerCase().contains("hisense") && (manufacturer == null || (!manufacturer.toLowerCase().contains("vidaa") && !manufacturer.toLowerCase().contains("hisense"))) && (introActivity.connectableDevice.getModelName() == null || (!introActivity.connectableDevice.getModelName().toLowerCase().contains("vidaa") && !introActivity.connectableDevice.getModelName().toLowerCase().contains("hisense"))) && (introActivity.connectableDevice.getModelNumber() == null || (!introActivity.connectableDevice.getModelNumber().toLowerCase().contains("vidaa") && !introActivity.connectableDevice.getModelNumber().toLowerCase().contains("hisense")))) {
                                                        introActivity.protocol = "dlna";
                                                    } else {
                                                        introActivity.protocol = "vewd";
                                                    }
                                                } else {
                                                    introActivity.protocol = "sony";
                                                }
                                                introActivity.connectableDevice = null;
                                            } else {
                                                // Three POSTs go to port 8001 at the device's IP
                                                // address, one per path under /api/v2/applications/,
                                                // each with a JSON media type. enqueue sends them
                                                // asynchronously, and each response or failure is
                                                // handled by its own BillingDefaults instance, kinds
                                                // 22, 23 and 24.
                                                String ipAddress = introActivity.connectableDevice.getIpAddress();
                                                MediaType parse = MediaType.parse("application/json; charset=utf-8");
                                                Request.Builder post = new Request.Builder().url("http://" + ipAddress + ":8001/api/v2/applications/3201907018784").post(RequestBody.create(parse, ""));
                                                Request.Builder post2 = new Request.Builder().url("http://" + ipAddress + ":8001/api/v2/applications/3202010022079").post(RequestBody.create(parse, ""));
                                                Request.Builder post3 = new Request.Builder().url("http://" + ipAddress + ":8001/api/v2/applications/org.tizen.browser").post(RequestBody.create(parse, ""));
                                                // The three calls are independent: they may complete
                                                // in any order, and a failure of one does not stop
                                                // the others or the dialog below.
                                                introActivity.httpClient.newCall(post.build()).enqueue(new BillingDefaults(22));
                                                introActivity.httpClient.newCall(post2.build()).enqueue(new BillingDefaults(23));
                                                introActivity.httpClient.newCall(post3.build()).enqueue(new BillingDefaults(24));
                                                try {
                                                    // Built right after the requests are queued, so this
                                                    // dialog can appear before any response arrives.
                                                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                    f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                    alertDialogParams.e = introActivity.getResources().getString(R.string.samsung_dialog_title);
                                                    if (introActivity.proEdition) {
                                                        alertDialogParams.g = introActivity.getResources().getString(R.string.samsung_dialog_message_pro);
                                                    } else {
                                                        alertDialogParams.g = introActivity.getResources().getString(R.string.samsung_dialog_message_free);
                                                    }
                                                    alertDialogParams.n = true;
                                                    // Kinds 7 and 6, with their own
                                                    // samsung_dialog_positive and
                                                    // samsung_dialog_negative labels, go first to e(...)
                                                    // and then to b(...). The generic dialog uses 9 and
                                                    // 8 in that order.
                                                    materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.samsung_dialog_positive), new TvDialogClickListener(introActivity, 7));
                                                    materialAlertDialogBuilder.b(introActivity.getResources().getString(R.string.samsung_dialog_negative), new TvDialogClickListener(introActivity, 6));
                                                    materialAlertDialogBuilder.a().show();
                                                } catch (WindowManager.BadTokenException unused5) {
                                                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                                }
                                                // Example: a device on port 7678, or with "tizen" in
                                                // its response headers, reaches this tag even when
                                                // its manufacturer is null.
                                                introActivity.protocol = "samsung";
                                                introActivity.connectableDevice = null;
                                            }
                                        } else {
                                            // Reached by "webos" in the headers, model name or
                                            // model number, or by "lg" in the manufacturer. The
                                            // manufacturer check is a plain substring test, so any
                                            // manufacturer whose lowercased name contains those
                                            // two letters is sent here as well.
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.lg_dialog_title);
                                                if (introActivity.proEdition) {
                                                    alertDialogParams.g = introActivity.getResources().getString(R.string.lg_dialog_message_pro);
                                                } else {
                                                    alertDialogParams.g = introActivity.getResources().getString(R.string.lg_dialog_message_free);
                                                }
                                                alertDialogParams.n = true;
                                                // The labels match the generic dialog's
                                                // device_dialog_continue and device_dialog_later,
                                                // but the listener kinds are 5 and 4.
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.device_dialog_continue), new TvDialogClickListener(introActivity, 5));
                                                materialAlertDialogBuilder.b(introActivity.getResources().getString(R.string.device_dialog_later), new TvDialogClickListener(introActivity, 4));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused7) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                            // Example: headers containing "webos" give "lg" even
                                            // with a null manufacturer and model, since any one of
                                            // the four checks is enough.
                                            introActivity.protocol = "lg";
                                            introActivity.connectableDevice = null;
                                        }
                                    } else {
                                        // Same pro-then-free lookup as the "Roku" case, with the
                                        // chromecast package pair.
                                        PackageManager packageManager2 = introActivity.getPackageManager();
                                        Intent launchIntentForPackage2 = packageManager2.getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.chromecast.pro");
                                        if (launchIntentForPackage2 == null) {
                                            launchIntentForPackage2 = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.chromecast");
                                        }
                                        // Example: with only the free package installed, the pro
                                        // lookup returns null, the fallback returns an intent, and
                                        // LaunchIntentListener kind 3 receives it.
                                        if (launchIntentForPackage2 != null) {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.chromecast_app_installed_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.open_app), new LaunchIntentListener(introActivity, launchIntentForPackage2, 3));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused3) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        } else {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.chromecast_app_missing_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.get_app), new TvDialogClickListener(introActivity, 3));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused4) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        }
                                        // The default tag is set first. It is overwritten only
                                        // when the manufacturer contains the same keyword tested
                                        // above, so devices sent here by port 8008 or 8009 alone
                                        // keep the default.
                                        introActivity.protocol = "googlecast";
                                        if (manufacturer != null && manufacturer.toLowerCase().contains("google")) {
                                            // Example: a manufacturer containing "google" on port
                                            // 8009 ends as "chromecast", while one containing
                                            // "xiaomi" on port 8008 stays "googlecast".
                                            introActivity.protocol = "chromecast";
                                        }
                                        introActivity.connectableDevice = null;
                                    }
                                } else {
                                    // Reached when any of the four tests above fails, or when the
                                    // keyword matches without the "AEO" prefix.
                                    // DeviceInfo.prefersScreenMirrorApp() picks which package pair
                                    // to look up. Both paths share the same message resources and
                                    // end with the same "firetv" tag, differing only in the
                                    // LaunchIntentListener or TvDialogClickListener kind.
                                    if (DeviceInfo.prefersScreenMirrorApp()) {
                                        // Only reached when prefersScreenMirrorApp() returns true;
                                        // the screen.mirror pro package is tried before the free
                                        // one.
                                        Intent launchIntentForPackage3 = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirror.pro");
                                        if (launchIntentForPackage3 == null) {
                                            launchIntentForPackage3 = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirror");
                                        }
                                        if (launchIntentForPackage3 != null) {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.mirror_app_installed_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.open_app), new LaunchIntentListener(introActivity, launchIntentForPackage3, 0));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused8) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        } else {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.mirror_app_missing_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.get_app), new TvDialogClickListener(introActivity, 0));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused9) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        }
                                    } else {
                                        // The firetv package pair, again pro before free, used
                                        // when prefersScreenMirrorApp() returns false.
                                        Intent launchIntentForPackage4 = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.firetv.pro");
                                        if (launchIntentForPackage4 == null) {
                                            launchIntentForPackage4 = introActivity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.firetv");
                                        }
                                        if (launchIntentForPackage4 != null) {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.mirror_app_installed_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.open_app), new LaunchIntentListener(introActivity, launchIntentForPackage4, 1));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused10) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        } else {
                                            try {
                                                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                                                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                                                alertDialogParams.e = introActivity.getResources().getString(R.string.companion_app_title);
                                                alertDialogParams.g = introActivity.getResources().getString(R.string.mirror_app_missing_message);
                                                alertDialogParams.n = true;
                                                materialAlertDialogBuilder.e(introActivity.getResources().getString(R.string.get_app), new TvDialogClickListener(introActivity, 1));
                                                materialAlertDialogBuilder.a().show();
                                            } catch (WindowManager.BadTokenException unused11) {
                                                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                            }
                                        }
                                    }
                                    // Example: a device on port 60000 with no keyword anywhere
                                    // fails the first of the four tests and is tagged here. The
                                    // friendly-name test uses equals, so only a name that is
                                    // exactly "amazondevice" in any case counts. A friendly name
                                    // such as "AmazonDevice-2" is not caught by it and goes on to
                                    // the later tests.
                                    introActivity.protocol = "firetv";
                                    introActivity.connectableDevice = null;
                                }
                            } else {
                                // A "DIAL" service without a description leaves nothing to test,
                                // so the device is dropped with no dialog and protocol stays as it
                                // was.
                                introActivity.connectableDevice = null;
                            }
                        } else {
                            // No "Roku" and no "DIAL" service: the device is dropped the same way.
                            introActivity.connectableDevice = null;
                        }
                    }
                }
                break;
            default:
                // Default path: the target must be a PopupListDialog with its listView and adapter
                // fields set.
                PopupListDialog popupListDialog = (PopupListDialog) obj;
                // Moves the popup list's selection to the tapped position before the click is
                // forwarded.
                popupListDialog.listView.setSelection(position);
                // Forwarded only when the popup's listView has a listener of its own.
                // performItemClick gets the tapped view, the position and the adapter's id for it,
                // not the id passed to this callback.
                if (popupListDialog.listView.getOnItemClickListener() != null) {
                    popupListDialog.listView.performItemClick(view, position, popupListDialog.adapter.getItemId(position));
                }
                // Dismissed in every case, including when no listener was set and nothing was
                // forwarded.
                popupListDialog.dismiss();
                break;
        }
    }
}
