/*
 * Does one of two things for the main banner, based on mode. Modes 0 and anything above 3 post a
 * new MainBannerAdRunnable for the same activity. Modes 1 to 3 make the top ad layout and ad
 * container visible.
 */
package app.mirror;

import static android.view.View.VISIBLE;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int mode;
    public final MainBannerAdRunnable banner;

    public MainActivityRunnable(MainBannerAdRunnable banner, int mode) {
        this.mode = mode;
        this.banner = banner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(mode) {
            case 0:
                // A fresh runnable is created rather than reusing banner, and it runs on the UI
                // thread through the activity.
                MainActivity activity = this.banner.activity;
                activity.runOnUiThread(new MainBannerAdRunnable(activity));
                break;
            case 1:
                // Modes 1, 2 and 3 set exactly the same two views visible.
                this.banner.activity.topAdLayout.setVisibility(VISIBLE);
                this.banner.activity.adContainer.setVisibility(VISIBLE);
                break;
            case 2:
                this.banner.activity.topAdLayout.setVisibility(VISIBLE);
                this.banner.activity.adContainer.setVisibility(VISIBLE);
                break;
            case 3:
                this.banner.activity.topAdLayout.setVisibility(VISIBLE);
                this.banner.activity.adContainer.setVisibility(VISIBLE);
                break;
            default:
                // Unknown modes act like mode 0 and reload the main banner.
                MainActivity activity2 = this.banner.activity;
                activity2.runOnUiThread(new MainBannerAdRunnable(activity2));
                break;
        }
    }
}
