/*
 * Handles banner ad events for one of two banners, chosen by mode: mode 0 treats the callback as a
 * MainBannerAdRunnable and any other mode as an AppIntroBannerRunnable. Only load success and load
 * failure do anything; they switch ad layouts on the banner's activity. A failure also sends an
 * "ad_error" analytics event when the activity has analytics. Each branch casts callback without a
 * check, so the mode must match the callback's real type or a ClassCastException is thrown.
 */
package app.mirror;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.cast.a_2;

import de.zallarex.screen.mirroring.app.MainActivity;

import device.DeviceInfo;

public final class AdEventListener extends AdListener {
    /**
     * The banner runnable this listener reports to; only its activity field is read.
     */
    public final Runnable callback;
    /**
     * Selects the banner: 0 is the main banner, any other value the intro banner.
     */
    public final int mode;
    public AdEventListener(Runnable callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        // Clicks are ignored in every mode.
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        // Closes are ignored in every mode.
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.mode) {
            case 0:
                MainActivity activity = ((MainBannerAdRunnable) this.callback).activity;
                // Main banner: VisibilityRunnable mode 0 is run on the UI thread and shows both
                // the top ad layout and the ad container.
                activity.runOnUiThread(new VisibilityRunnable(this, 0));
                String str = "Banner - onAdFailedToLoad: " + loadAdError;
                // Without analytics the failure only changes the layout and nothing is logged.
                if (activity.analytics != null) {
                    Bundle bundle = new Bundle();
                    a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getOsVersion());
                    bundle.putString("error_type", str != null ? a_2.m(str, 99, 0) : "errorMsg is null");
                    DeviceInfo.init(HostFragment.context);
                    String g = DeviceInfo.getInstallerPackage();
                    DeviceInfo.init(HostFragment.context);
                    String f = DeviceInfo.getInitiatingPackage();
                    String str2 = "initiator unknown";
                    // A null or empty installer is logged as "installer unknown"; the initiating
                    // package falls back to "initiator unknown" in the same way.
                    if (!TextUtils.isEmpty(g)) {
                        g = a_2.m(g, 99, 0);
                    } else {
                        g = "installer unknown";
                    }
                    bundle.putString("installer_package", g);
                    if (!TextUtils.isEmpty(f)) {
                        str2 = a_2.m(f, 99, 0);
                    }
                    bundle.putString("initiating_package", str2);
                    // Each failure sends one "ad_error" event; nothing here limits repeats.
                    activity.analytics.logEvent(bundle, "ad_error");
                }
                break;
            default:
                // Intro banner: the overlay is shown by a direct call rather than through
                // runOnUiThread as in mode 0.
                MainActivity activity2 = ((AppIntroBannerRunnable) this.callback).activity;
                activity2.overlayAdLayout.setVisibility(View.VISIBLE);
                String str3 = "Banner AppIntro - onAdFailedToLoad: " + loadAdError;
                if (activity2.analytics != null) {
                    Bundle bundle2 = new Bundle();
                    a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle2, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle2.putString("android_os", DeviceInfo.getOsVersion());
                    bundle2.putString("error_type", str3 != null ? a_2.m(str3, 99, 0) : "errorMsg is null");
                    DeviceInfo.init(HostFragment.context);
                    String g2 = DeviceInfo.getInstallerPackage();
                    DeviceInfo.init(HostFragment.context);
                    String f2 = DeviceInfo.getInitiatingPackage();
                    String str4 = "initiator unknown";
                    if (!TextUtils.isEmpty(g2)) {
                        g2 = a_2.m(g2, 99, 0);
                    } else {
                        g2 = "installer unknown";
                    }
                    bundle2.putString("installer_package", g2);
                    if (!TextUtils.isEmpty(f2)) {
                        str4 = a_2.m(f2, 99, 0);
                    }
                    bundle2.putString("initiating_package", str4);
                    // Same fields as in mode 0, but the error text starts with "Banner AppIntro".
                    activity2.analytics.logEvent(bundle2, "ad_error");
                    break;
                }
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        // Impressions are ignored in every mode.
        switch (this.mode) {
            case 0:
            default:
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                ((MainBannerAdRunnable) this.callback).activity.runOnUiThread(new VisibilityRunnable(this, 1));
                break;
            default:
                ((AppIntroBannerRunnable) this.callback).activity.overlayAdLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        // Opens are ignored in every mode.
        switch (this.mode) {
            case 0:
            default:
        }
    }
}
