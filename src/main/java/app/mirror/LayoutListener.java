/*
 * One-shot global layout listener for MainActivity's ad views: on the first layout pass it updates
 * ad flags for a host that is not the pro edition, then unregisters itself.
 */
package app.mirror;

import android.view.View;
import android.view.ViewTreeObserver;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final MainActivity host;

    public LayoutListener(MainActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // A nonzero kind shows bottomAdLayout and sets isRewardShown; zero sets isBannerLoaded and
        // works on adContainer.
        if (this.kind != 0) {
            MainActivity host = this.host;
            if (!host.proEdition) {
                host.bottomAdLayout.setVisibility(View.VISIBLE);
                if (!host.isRewardShown) {
                    host.isRewardShown = true;
                }
            }
            // Removing the listener here keeps later layout passes from repeating the update.
            this.host.bottomAdLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            return;
        }
        MainActivity host2 = this.host;
        if (!host2.proEdition && !host2.isBannerLoaded) {
            host2.isBannerLoaded = true;
        }
        this.host.adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
