/*
 * Runs when ad initialization completes. It builds an AdRequest, stores it on the activity and
 * starts the banner that fits the intro state.
 */
package app.mirror;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdRequest.Builder builder = new AdRequest.Builder();
        MainActivity mainActivity = this.activity;
        // The builder and the built request are both kept on the activity, so the banner runnables
        // started below can use them.
        mainActivity.adRequestBuilder = builder;
        mainActivity.adRequest = builder.build();
        // A missing "showIntroDone" counts as false, so a first run gets the intro banner; once
        // the flag is true the main banner runs. Both are posted to the UI thread.
        if (mainActivity.preferences.getBoolean("showIntroDone", false)) {
            this.activity.runOnUiThread(new MainBannerAdRunnable(mainActivity));
        } else {
            this.activity.runOnUiThread(new AppIntroBannerRunnable(mainActivity));
        }
    }
}
