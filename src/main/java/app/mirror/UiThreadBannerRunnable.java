/*
 * Moves a fresh AppIntroBannerRunnable for the owner's activity onto the UI thread;
 * AppIntroBannerRunnable posts this step through a Handler for its 1000 ms polling and its 2000 ms
 * retry.
 */
package app.mirror;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class UiThreadBannerRunnable implements Runnable {

    public final int mode;
    public final AppIntroBannerRunnable owner;

    public UiThreadBannerRunnable(AppIntroBannerRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainActivity activity;
        // Case 0 and the default branch do the same thing, so the mode only tags which caller
        // posted it.
        switch (this.mode) {
            case 0:
                activity = this.owner.activity;
                activity.runOnUiThread(new AppIntroBannerRunnable(activity));
                break;
            default:
                activity = this.owner.activity;
                activity.runOnUiThread(new AppIntroBannerRunnable(activity));
                break;
        }
    }
}
