/*
 * Sets the main banner's ad layout visibility for an AdEventListener. The holder's callback is
 * always cast to MainBannerAdRunnable, so only a mode 0 listener can be used.
 */
package app.mirror;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final AdEventListener holder;

    public VisibilityRunnable(AdEventListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            // Mode 0 (load failure) shows both the top ad layout and the ad container.
            case 0:
                ((MainBannerAdRunnable) this.holder.callback).activity.topAdLayout.setVisibility(View.VISIBLE);
                ((MainBannerAdRunnable) this.holder.callback).activity.adContainer.setVisibility(View.VISIBLE);
                return;
            // Any other mode (load success) hides the top ad layout and keeps the ad container
            // visible.
            default:
                ((MainBannerAdRunnable) this.holder.callback).activity.topAdLayout.setVisibility(View.GONE);
                ((MainBannerAdRunnable) this.holder.callback).activity.adContainer.setVisibility(View.VISIBLE);
                return;
        }
    }
}
