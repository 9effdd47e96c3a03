/*
 * Callback for a PiracyChecker check, built with the context it uses for package, preference and
 * device lookups. On failure, a builds a message from the error's h text and appends installer and
 * initiating package when the error is INVALID_INSTALLER_ID. Unless UiHelpers.dismissed is set, it
 * posts that message to the UI thread as a UiTask of kind 19 carrying this callback, and it sends
 * one analytics event guarded by the "l_logged" preference. On success, b stores "l" = true in the
 * default shared preferences and sets HostFragment.licenseVerified.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

import app.mirror.HostFragment;

import device.DeviceInfo;

import tasks.UiTask;

import text.InterpolationUtils;

public final class       LicenseErrorCallback extends PiracyCheckerCallback {


                             public final  Context            context;
                             public final  boolean            enabled;

                             public LicenseErrorCallback(final Context context, final boolean enabled) {
                                 super();
                                 this.context = context;
                                 this.enabled = enabled;
                             }

        @Override
        public final         void                 a(PiracyCheckerError error, PirateApp app) {

                                 String errorMessage = error.h;

                                 // Only this error gets installer details; every other error keeps
                                 // the plain h text.
                                 if (error == PiracyCheckerError.INVALID_INSTALLER_ID) {

                                     String installer = "Not Set";
                                     String initiator = "Not Set";

                                     // getInstallSourceInfo is queried once per field and can also
                                     // report the initiating package. If the package is unknown it
                                     // throws NameNotFoundException, and both values become "N/A".
                                     if (Build.VERSION.SDK_INT >= 30) {
                                         try {
                                             installer = this.context.getPackageManager().getInstallSourceInfo(this.context.getPackageName()).getInstallingPackageName();
                                             initiator = this.context.getPackageManager().getInstallSourceInfo(this.context.getPackageName()).getInitiatingPackageName();
                                             // An empty or null initiator becomes "Not Set", so
                                             // from API 30 up the Initiator line below is always
                                             // printed. An empty installer is handled later, at
                                             // the concat.
                                             if (TextUtils.isEmpty(initiator)) {
                                                 initiator = "Not Set";
                                             }
                                         } catch (PackageManager.NameNotFoundException e) {
                                             e.printStackTrace();
                                             installer = "N/A";
                                             initiator = "N/A";
                                         }
                                     } else {
                                         // Older releases only expose the installer, so initiator
                                         // is set to empty, which makes the check below skip the
                                         // Initiator line.
                                         installer = this.context.getPackageManager().getInstallerPackageName(this.context.getPackageName());
                                         initiator = "";
                                     }

                                     // For example, a null installer with no initiator gives "<h
                                     // text>\n\nInstaller: Not Set".
                                     errorMessage = InterpolationUtils.concat(errorMessage, "\n\nInstaller: ", (TextUtils.isEmpty(installer)) ? "Not Set" : installer);

                                     if (!TextUtils.isEmpty(initiator)) {
                                         errorMessage = InterpolationUtils.concat(errorMessage, "\nInitiator: ", initiator);
                                     }
                                 }

                                 // The dialog task is posted through HostFragment.instance; while
                                 // UiHelpers.dismissed is true nothing is shown, but the analytics
                                 // step below still runs.
                                 if (!UiHelpers.dismissed) {
                                     HostFragment.instance.runOnUiThread(new UiTask(19, this, errorMessage, false));
                                 }

                                 // report the license error to analytics only once
                                 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
                                 // "l_logged" is written only after the event is sent. If the host
                                 // or its analytics is null, nothing is stored, and the event is
                                 // tried again on the next failure.
                                 if (!prefs.getBoolean("l_logged", false)) {
                                     HostFragment host = HostFragment.instance;
                                     if (host != null && host.analytics != null) {
                                         Bundle bundle = new Bundle();
                                         bundle.putString("device", Build.MANUFACTURER + " / " + Build.MODEL);
                                         DeviceInfo.init(this.context);
                                         DeviceInfo info = DeviceInfo.instance;
                                         bundle.putString("android_os", DeviceInfo.getOsVersion());
                                         // error_type holds only the raw h text, cut to at most 99
                                         // characters; the installer lines appended above are not
                                         // included.
                                         bundle.putString("error_type", error.h.substring(0, Math.min(error.h.length(), 99)));
                                         DeviceInfo.init(this.context);
                                         String installer = DeviceInfo.getInstallerPackage();
                                         DeviceInfo.init(this.context);
                                         String initiator = DeviceInfo.getInitiatingPackage();
                                         // These values come from DeviceInfo, not from the local
                                         // lookups above. Non-empty values go through a_2.m with
                                         // 99 and 0; empty ones are replaced by a fixed "unknown"
                                         // text.
                                         bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                                         bundle.putString("initiating_package", !TextUtils.isEmpty(initiator) ? com.google.android.gms.cast.a_2.m(initiator, 99, 0) : "initiator unknown");
                                         HostFragment.instance.analytics.logEvent(bundle, "license_error");
                                         SharedPreferences.Editor editor = prefs.edit();
                                         editor.putBoolean("l_logged", true);
                                         // commit writes synchronously, so the flag is stored
                                         // before the method returns.
                                         editor.commit();
                                     }
                                 }
                             }

        @Override
        public final         void         b() {


                                 // Success path: "l" is committed synchronously before the static
                                 // HostFragment.licenseVerified flag is set.
                                 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext()).edit();
                                 editor.putBoolean( "l", true);
                                 editor.commit();

                                 HostFragment.licenseVerified = true;
                             }
}
