/*
 * Builds and starts loading the intro-screen banner in the activity's bottom ad layout once the
 * activity reports isRewardShown, and otherwise retries later through UiThreadBannerRunnable. Each
 * pass that gets past the reward check makes the overlay visible. It replaces secondBannerAdView
 * with a new AdView that uses the intro unit id and AdEventListener mode 1, sizes the layout from
 * MainActivity.computeBannerAdSize, and then loads a request from activity.adRequestBuilder. Each
 * failure branch records an "ad_error" analytics event with device, OS, installer data and a fixed
 * error text, but only when activity.analytics is non-null.
 */
package app.mirror;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.DeviceInfo;
import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

/**
 * Holds only the activity reference, and every value it reads or writes lives in MainActivity
 * fields, so each rerun sees the latest state.
 */
public final class AppIntroBannerRunnable implements Runnable {

    public final MainActivity activity;

    public AppIntroBannerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // While isRewardShown is false, this polls every 1000 ms through UiThreadBannerRunnable,
        // which reruns this class on the UI thread, until the activity finishes or is destroyed.
        if (!activity.isRewardShown) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                new Handler().postDelayed(new UiThreadBannerRunnable(this, 0), 1000L);
            }
            return;
        }

        // The overlay is made visible before any size or request check, so it stays visible even
        // when a later branch only logs an error.
        activity.overlayAdLayout.setVisibility(View.VISIBLE);
        // The old view is detached before the field is replaced, which stops the previous AdView
        // from staying in bottomAdLayout beside the new one.
        activity.bottomAdLayout.removeView(activity.secondBannerAdView);
        activity.secondBannerAdView = new AdView(HostFragment.context);
        Resources resources = activity.getResources();
        String unitId = resources.getString(R.string.banner_ad_unit_intro);
        activity.secondBannerAdView.setAdUnitId(unitId);
        // Mode 1 marks this as the intro banner; the main banner passes mode 0 to the same
        // listener class.
        activity.secondBannerAdView.setAdListener(new AdEventListener(this, 1));

        AdSize adSize = MainActivity.computeBannerAdSize(activity);
        int heightInPixels = adSize.getHeightInPixels(HostFragment.context);
        int width = adSize.getWidth();
        // All three values must be positive. For example, a 50 dp high size at density 2.0 gives
        // heightInPixels 100 and passes, while a width of 0 or -1 sends the flow to the
        // logging-only else branch.
        boolean sizeValid = width > 0 && adSize.getHeight() > 0 && heightInPixels > 0;

        if (sizeValid) {
            ViewGroup.LayoutParams layoutParams = activity.bottomAdLayout.getLayoutParams();
            // The container height is set before the request is built, so the space is reserved
            // even if the request then turns out null.
            layoutParams.height = heightInPixels;
            activity.secondBannerAdView.setAdSize(adSize);
            AdRequest.Builder builder = activity.adRequestBuilder;
            if (builder != null) {
                AdRequest adRequest = builder.build();
                // The built request is kept on the activity even when it is null.
                activity.adRequest = adRequest;
                if (adRequest != null) {
                    activity.secondBannerAdView.loadAd(adRequest);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    activity.secondBannerAdView.setLayoutParams(params);
                    // Blocking descendant focus stops the banner's inner views from receiving
                    // focus.
                    activity.secondBannerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    activity.bottomAdLayout.addView(activity.secondBannerAdView);
                } else {
                    // A null request is only logged; this branch schedules no retry.
                    if (activity.analytics != null) {
                        Bundle bundle = new Bundle();
                        com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                        DeviceInfo.init(HostFragment.context);
                        bundle.putString("android_os", DeviceInfo.getAndroidOs());
                        // min(31, 99) is 31, the literal's exact length, so the whole text is
                        // kept; the 99 cap would only shorten a longer text.
                        String errorType = "Banner - admobAdRequest is null".substring(0, Math.min(31, 99));
                        bundle.putString("error_type", errorType);
                        DeviceInfo.init(HostFragment.context);
                        String installer = DeviceInfo.getInstallerPackage();
                        DeviceInfo.init(HostFragment.context);
                        String initiating = DeviceInfo.getInitiatingPackage();
                        // TextUtils.isEmpty treats null and "" alike, so either one yields the
                        // fixed fallback text instead of a_2.m's result.
                        bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                        bundle.putString("initiating_package", !TextUtils.isEmpty(initiating) ? com.google.android.gms.cast.a_2.m(initiating, 99, 0) : "initiator unknown");
                        activity.analytics.logEvent(bundle, "ad_error");
                    }
                }
            } else {
                // With no builder, the whole method reruns after 2000 ms through
                // UiThreadBannerRunnable mode 1 on the UI thread. Unlike the polling path, this
                // post does not check isFinishing or isDestroyed, and the Handler binds to the
                // calling thread's Looper.
                new Handler().postDelayed(new UiThreadBannerRunnable(this, 1), 2000L);
                if (activity.analytics != null) {
                    Bundle bundle = new Bundle();
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getAndroidOs());
                    String errorType = "Banner AppIntro - loadAdBanner: adRequestBuilder is null".substring(0, Math.min(56, 99));
                    bundle.putString("error_type", errorType);
                    DeviceInfo.init(HostFragment.context);
                    String installer = DeviceInfo.getInstallerPackage();
                    DeviceInfo.init(HostFragment.context);
                    String initiating = DeviceInfo.getInitiatingPackage();
                    bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                    bundle.putString("initiating_package", !TextUtils.isEmpty(initiating) ? com.google.android.gms.cast.a_2.m(initiating, 99, 0) : "initiator unknown");
                    activity.analytics.logEvent(bundle, "ad_error");
                }
            }
        } else {
            // An invalid size is logged but not retried, and bottomAdLayout keeps its earlier
            // height.
            if (activity.analytics != null) {
                Bundle bundle = new Bundle();
                com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                DeviceInfo.init(HostFragment.context);
                bundle.putString("android_os", DeviceInfo.getAndroidOs());
                String errorType = "Banner AppIntro - adSize is null or <= 0".substring(0, Math.min(40, 99));
                bundle.putString("error_type", errorType);
                DeviceInfo.init(HostFragment.context);
                String installer = DeviceInfo.getInstallerPackage();
                DeviceInfo.init(HostFragment.context);
                String initiating = DeviceInfo.getInitiatingPackage();
                bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                bundle.putString("initiating_package", !TextUtils.isEmpty(initiating) ? com.google.android.gms.cast.a_2.m(initiating, 99, 0) : "initiator unknown");
                activity.analytics.logEvent(bundle, "ad_error");
            }
        }
    }
}
