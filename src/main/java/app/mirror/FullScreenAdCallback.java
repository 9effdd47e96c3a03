/*
 * Full-screen ad callback shared by two flows, chosen by kind. Kind 0 expects target to be a
 * MainActivity and manages its rewardedAd. Any other kind expects an AppOpenAdCallback and updates
 * that callback's activity. For other kinds, the callbacks toggle isPurchaseVisible, call
 * onSessionStop, and, on dismissal or failure, clear isAppOpenLoading and restore the loading
 * state. A target of the wrong type throws ClassCastException.
 */
package app.mirror;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import de.zallarex.screen.mirroring.app.MainActivity;
import device.DeviceInfo;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object target;

    public FullScreenAdCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                MainActivity activity;
                activity = (MainActivity) this.target;
                // The dismissed ad's reference is dropped before any branch runs.
                activity.rewardedAd = null;
                // Example: with isAdLoading false and isAdShown false, a snackbar is posted to the
                // UI thread. If either flag is true, the flow continues: TV devices open the
                // sender page and finish, and other devices start mirroring.
                if(!activity.isAdLoading && !activity.isAdShown) {
                    activity.runOnUiThread(new ShowSnackbarAction(this));
                }
                else {
                    // DeviceInfo.init with the static context is called before each DeviceInfo
                    // query in these callbacks.
                    DeviceInfo.init(HostFragment.context);
                    if(DeviceInfo.isTvDevice()) {
                        activity.openSenderPage();
                        activity.finish();
                    }
                    else {
                        activity.startMirroring();
                    }
                }

                // Reset after either branch, so the flag ends false even when the snackbar path
                // was taken.
                activity.isAdLoading = false;
                return;
            default:
                MainActivity activity2 = ((AppOpenAdCallback)this.target).activity;
                activity2.isPurchaseVisible = false;
                activity2.isAppOpenLoading = false;
                activity2.showLoadingState();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError err) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                // The loading flag is cleared before the snackbar is posted and before the failure
                // is logged.
                activity.isAdLoading = false;
                activity.runOnUiThread(new StatusSnackbar(this));
                String errorMessage = "Rewarded Video - onAdFailedToShowFullScreenContent: " + err;
                // Logging is skipped when analytics is null. The "ad_error" bundle carries device,
                // OS version, error text, installer and initiating package, and empty installer or
                // initiator values are replaced by placeholder strings.
                if (activity.analytics != null) {
                    Bundle bundle = new Bundle();
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "),
                            Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getOsVersion());
                    bundle.putString("error_type",
                            errorMessage != null ? com.google.android.gms.cast.a_2.m(errorMessage, 99, 0) : "errorMsg is null");
                    DeviceInfo.init(HostFragment.context);
                    String installer = DeviceInfo.getInstallerPackage();
                    DeviceInfo.init(HostFragment.context);
                    String initiator = DeviceInfo.getInitiatingPackage();
                    bundle.putString("installer_package",
                            !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                    bundle.putString("initiating_package",
                            !TextUtils.isEmpty(initiator) ? com.google.android.gms.cast.a_2.m(initiator, 99, 0) : "initiator unknown");
                    activity.analytics.a(bundle, "ad_error");
                }
                return;
            }
            default: {
                AppOpenAdCallback callback = (AppOpenAdCallback) this.target;
                MainActivity activity = callback.activity;
                activity.isPurchaseVisible = false;
                // onSessionStop runs before isAppOpenLoading is cleared and the loading state is
                // restored.
                activity.onSessionStop();
                MainActivity activity2 = callback.activity;
                activity2.isAppOpenLoading = false;
                activity2.showLoadingState();
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                ((MainActivity)this.target).isAdLoading = false;
                return;
            default:
                MainActivity activity = ((AppOpenAdCallback)this.target).activity;
                // isPurchaseVisible is true while the ad is on screen; dismissal and show failure
                // set it back to false.
                activity.isPurchaseVisible = true;
                activity.onSessionStop();
        }
    }
}
