/*
 * Load callback for a rewarded ad on MainActivity. On success it stores the ad, calls
 * onSessionStop, attaches appOpenAdHolder as the full-screen callback and shows the ad with
 * adLoader as the reward listener. On failure it clears rewardedAd and isAdLoading, logs an
 * ad_error event, and falls back to loading an interstitial through InterstitialLoadCallback. If
 * the success path has no ad object, it logs that and continues without an ad.
 */
package app.mirror;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;
import device.DeviceInfo;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public RewardedLoadCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        MainActivity activity = this.activity;
        activity.rewardedAd = null;
        activity.isAdLoading = false;
        // The interstitial unit id is read up front and used only for the fallback load at the
        // end.
        String adUnit = activity.getResources().getString(R.string.interstitial_id);
        String errorMessage = "Rewarded Video - onAdFailedToLoad: " + error;
        // Logging is skipped when analytics is null, but the interstitial fallback below runs
        // either way.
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

        // The fallback starts after the rewarded state is cleared, so the activity holds no
        // rewarded ad while the interstitial loads.
        InterstitialAd.load(HostFragment.context, adUnit, activity.adRequest, new InterstitialLoadCallback(this));
    }

    @Override
    public final void onAdLoaded(Object adObject) {
        RewardedAd rewardedAd = (RewardedAd)adObject;
        MainActivity activity = this.activity;
        activity.rewardedAd = rewardedAd;
        // onSessionStop runs before the null check, so it happens whether or not an ad can be
        // shown.
        activity.onSessionStop();
        RewardedAd loadedAd = activity.rewardedAd;
        // loadedAd is null only when adObject was null; that case falls through to the logging and
        // navigation below.
        if(loadedAd != null) {
            // The callback must be attached before show so appOpenAdHolder receives this ad's
            // full-screen events.
            loadedAd.setFullScreenContentCallback(activity.appOpenAdHolder);
            activity.rewardedAd.show(HostFragment.instance, activity.adLoader);
            return;
        }

        if (activity.analytics != null) {
            Bundle bundle = new Bundle();
            com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL,
                    bundle, "device");
            DeviceInfo.init(HostFragment.context);
            bundle.putString("android_os", DeviceInfo.getOsVersion());
            String nullAdMessage = "Rewarded Video - mAdmobRewardedAd is null";
            // substring keeps at most 99 characters; this fixed message is shorter than that, so
            // it is stored whole.
            bundle.putString("error_type", nullAdMessage.substring(0, Math.min(nullAdMessage.length(), 99)));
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

        // Without an ad, the flow continues as after a dismissed ad: TV devices open the sender
        // page and finish, and other devices start mirroring.
        DeviceInfo.init(HostFragment.context);
        if(DeviceInfo.isTvDevice()) {
            activity.openSenderPage();
            activity.finish();
            return;
        }

        activity.startMirroring();
    }
}
