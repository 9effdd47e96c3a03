package app.mirror;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final AdEventListener holder;

    public VisibilityRunnable(AdEventListener adEventListener, int i) {
        this.mode = i;
        this.holder = adEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ((MainBannerAdRunnable) this.holder.callback).activity.topAdLayout.setVisibility(0);
                ((MainBannerAdRunnable) this.holder.callback).activity.adContainer.setVisibility(0);
                return;
            default:
                ((MainBannerAdRunnable) this.holder.callback).activity.topAdLayout.setVisibility(8);
                ((MainBannerAdRunnable) this.holder.callback).activity.adContainer.setVisibility(0);
                return;
        }
    }
}
