package app.mirror;

import static android.view.View.VISIBLE;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int mode;
    public final MainBannerAdRunnable activity;

    public MainActivityRunnable(MainBannerAdRunnable banner, int mode) {
        this.mode = mode;
        this.activity = banner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(mode) {
            case 0:
                MainActivity activity = this.activity.activity;
                activity.runOnUiThread(new MainBannerAdRunnable(activity));
                break;
            case 1:
                this.activity.activity.topAdLayout.setVisibility(VISIBLE);
                this.activity.activity.adContainer.setVisibility(VISIBLE);
                break;
            case 2:
                this.activity.activity.topAdLayout.setVisibility(VISIBLE);
                this.activity.activity.adContainer.setVisibility(VISIBLE);
                break;
            case 3:
                this.activity.activity.topAdLayout.setVisibility(VISIBLE);
                this.activity.activity.adContainer.setVisibility(VISIBLE);
                break;
            default:
                MainActivity activity2 = this.activity.activity;
                activity2.runOnUiThread(new MainBannerAdRunnable(activity2));
                break;
        }
    }
}
