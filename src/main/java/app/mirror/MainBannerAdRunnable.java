/*
 * Creates and loads the main banner into adContainer once isBannerLoaded is true, following the
 * same steps as the intro banner but with the main unit id, AdEventListener mode 0 and the
 * bannerAdView field. Unlike the intro path, each failure also hands a numbered
 * MainActivityRunnable to the UI thread: mode 1 after an invalid size, mode 2 after a null
 * request, and modes 3 and 4 when no request builder exists, with mode 4 delayed by 2000 ms.
 * Errors are recorded as "ad_error" analytics events only when activity.analytics is non-null.
 */
package app.mirror;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.DeviceInfo;
import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

/**
 * Holds only the activity reference; whether it acts depends entirely on MainActivity fields read
 * at run time.
 */
public final class MainBannerAdRunnable implements Runnable {

    public final MainActivity activity;

    public MainBannerAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Until isBannerLoaded is true, nothing is changed; MainActivityRunnable mode 0 is posted
        // after 1000 ms instead, until the activity finishes or is destroyed. new Handler() binds
        // to the calling thread's Looper, so run() must execute on a Looper thread.
        if (!activity.isBannerLoaded) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                new Handler().postDelayed(new MainActivityRunnable(this, 0), 1000L);
            }
            return;
        }
        // Detaching the current bannerAdView before replacing the field stops the old AdView from
        // staying attached beside the new one.
        activity.adContainer.removeView(activity.bannerAdView);
        activity.bannerAdView = new AdView(HostFragment.context);
        Resources resources = activity.getResources();
        String unitId = resources.getString(R.string.banner_ad_unit_main);
        activity.bannerAdView.setAdUnitId(unitId);
        activity.bannerAdView.setAdListener(new AdEventListener(this, 0));

        // The validity rule matches the intro banner: width, dp height and pixel height must all
        // be above 0, so a computed width of 0 or -1 skips loading.
        AdSize adSize = MainActivity.computeBannerAdSize(activity);
        int heightInPixels = adSize.getHeightInPixels(HostFragment.context);
        int width = adSize.getWidth();
        boolean sizeValid = width > 0 && adSize.getHeight() > 0 && heightInPixels > 0;

        if (sizeValid) {
            ViewGroup.LayoutParams layoutParams = activity.adContainer.getLayoutParams();
            // The height is written into the existing LayoutParams object, so it takes effect at
            // the container's next layout pass; no setLayoutParams or requestLayout is called
            // here.
            layoutParams.height = heightInPixels;
            activity.bannerAdView.setAdSize(adSize);
            AdRequest.Builder builder = activity.adRequestBuilder;
            if (builder != null) {
                AdRequest adRequest = builder.build();
                // Stored on the activity even when null, replacing any earlier request.
                activity.adRequest = adRequest;
                if (adRequest != null) {
                    activity.bannerAdView.loadAd(adRequest);
                    // WRAP_CONTENT with CENTER_HORIZONTAL places the banner at its natural width,
                    // centred horizontally.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    activity.bannerAdView.setLayoutParams(params);
                    activity.bannerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    activity.adContainer.addView(activity.bannerAdView);
                } else {
                    // runOnUiThread runs the action at once when already on the UI thread, so mode
                    // 2 can finish before the error below is logged.
                    activity.runOnUiThread(new MainActivityRunnable(this, 2));
                    if (activity.analytics != null) {
                        Bundle bundle = new Bundle();
                        com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                        DeviceInfo.init(HostFragment.context);
                        bundle.putString("android_os", DeviceInfo.getAndroidOs());
                        // min(31, 99) keeps all 31 characters of this literal.
                        String errorType = "Banner - admobAdRequest is null".substring(0, Math.min(31, 99));
                        bundle.putString("error_type", errorType);
                        DeviceInfo.init(HostFragment.context);
                        String installer = DeviceInfo.getInstallerPackage();
                        DeviceInfo.init(HostFragment.context);
                        String initiating = DeviceInfo.getInitiatingPackage();
                        // A null or empty installer or initiator name yields the fixed fallback
                        // text instead of a_2.m's result.
                        bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                        bundle.putString("initiating_package", !TextUtils.isEmpty(initiating) ? com.google.android.gms.cast.a_2.m(initiating, 99, 0) : "initiator unknown");
                        activity.analytics.logEvent(bundle, "ad_error");
                    }
                }
            } else {
                // Without a builder, mode 3 is handed to the UI thread now, and mode 4 is posted
                // 2000 ms later on the calling thread's Looper, with no finishing or destroyed
                // check.
                activity.runOnUiThread(new MainActivityRunnable(this, 3));
                new Handler().postDelayed(new MainActivityRunnable(this, 4), 2000L);
                if (activity.analytics != null) {
                    Bundle bundle = new Bundle();
                    com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                    DeviceInfo.init(HostFragment.context);
                    bundle.putString("android_os", DeviceInfo.getAndroidOs());
                    // min(50, 99) is 50, this literal's full length, so nothing is cut.
                    String errorType = "Banner Ad - loadAdBanner: adRequestBuilder is null".substring(0, Math.min(50, 99));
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
            if (activity.analytics != null) {
                Bundle bundle = new Bundle();
                com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL, bundle, "device");
                DeviceInfo.init(HostFragment.context);
                bundle.putString("android_os", DeviceInfo.getAndroidOs());
                String errorType = "Banner - adSize is null or <= 0".substring(0, Math.min(31, 99));
                bundle.putString("error_type", errorType);
                DeviceInfo.init(HostFragment.context);
                String installer = DeviceInfo.getInstallerPackage();
                DeviceInfo.init(HostFragment.context);
                String initiating = DeviceInfo.getInitiatingPackage();
                bundle.putString("installer_package", !TextUtils.isEmpty(installer) ? com.google.android.gms.cast.a_2.m(installer, 99, 0) : "installer unknown");
                bundle.putString("initiating_package", !TextUtils.isEmpty(initiating) ? com.google.android.gms.cast.a_2.m(initiating, 99, 0) : "initiator unknown");
                activity.analytics.logEvent(bundle, "ad_error");
            }
            // This step runs after the analytics event, whereas in the null-request branch the
            // UI-thread step comes first.
            activity.runOnUiThread(new MainActivityRunnable(this, 1));
        }
    }
}
