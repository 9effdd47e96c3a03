/*
 * Handles the result of loading an app-open ad for MainActivity. A failed load or a failed show
 * stops the session, clears isAppOpenLoading and shows the loading state. A successful load shows
 * the ad with a FullScreenAdCallback attached.
 */
package app.mirror;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final MainActivity activity;

    public AppOpenAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity mainActivity = this.activity;
        mainActivity.onSessionStop();
        mainActivity.isAppOpenLoading = false;
        mainActivity.showLoadingState();
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        MainActivity mainActivity = this.activity;
        // If the activity is finishing or destroyed, the loaded ad is dropped and showLoadingState
        // is not called, so only the session and the loading flag are reset.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            mainActivity.onSessionStop();
            mainActivity.isAppOpenLoading = false;
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
        try {
            appOpenAd.show(mainActivity);
        } catch (Throwable th) {
            mainActivity.onSessionStop();
            mainActivity.isAppOpenLoading = false;
            mainActivity.showLoadingState();
        }
    }
}
