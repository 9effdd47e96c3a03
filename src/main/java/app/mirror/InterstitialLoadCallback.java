/*
 * Fallback load callback that RewardedLoadCallback creates after a rewarded ad fails to load; it
 * works on that owner's MainActivity. On success it stores the interstitial, attaches
 * appOpenAdHolder as the full-screen callback, shows the ad on HostFragment.instance and sets
 * isAdShown. On failure it clears the ad and isAdShown, posts an ActivityRunnable, and logs an
 * ad_error event.
 */
package app.mirror;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import de.zallarex.screen.mirroring.app.MainActivity;
import device.DeviceInfo;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final RewardedLoadCallback owner;

    public InterstitialLoadCallback(RewardedLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The SDK message is logged under a fixed tag before any state changes.
        Log.i("e1.n1", error.getMessage());
        MainActivity activity = this.owner.activity;
        activity.interstitialAd = null;
        activity.isAdShown = false;
        activity.onSessionStop();
        // Posted after interstitialAd and isAdShown are cleared and onSessionStop has run.
        activity.runOnUiThread(new ActivityRunnable(activity, 5));
        String errorMessage = "Interstitial - onAdFailedToLoad: " + error;
        // With null analytics the failure is only logged to logcat; the posted runnable is
        // unaffected.
        if (activity.analytics != null) {
            Bundle bundle = new Bundle();
            com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL,
                    bundle, "device");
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
    }

    @Override
    public final void onAdLoaded(Object adObject) {
        InterstitialAd interstitialAd = (InterstitialAd)adObject;
        MainActivity activity = this.owner.activity;
        activity.interstitialAd = interstitialAd;
        Log.i("e1.n1", "onAdLoaded");
        // The callback is attached before show, so show and dismissal events for this ad reach
        // appOpenAdHolder.
        activity.interstitialAd.setFullScreenContentCallback(activity.appOpenAdHolder);
        InterstitialAd interstitialAd2 = activity.interstitialAd;
        if(interstitialAd2 != null) {
            interstitialAd2.show(HostFragment.instance);
        }

        // isAdShown is set after show is requested, then onSessionStop runs, as in the failure
        // path.
        activity.isAdShown = true;
        activity.onSessionStop();
    }
}
