/*
 * Handles an ad banner click on MainActivity: it stores a purchase source tag on the host, then
 * calls setConnected(false).
 */
package app.mirror;

import android.view.View;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class AdBannerClickListener implements View.OnClickListener {

    /**
     * Zero selects the plain banner tag; any other value selects the app-intro banner tag.
     */
    public final int kind;
    public final MainActivity host;

    public AdBannerClickListener(MainActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.kind != 0) {
            MainActivity host = this.host;
            host.purchaseSource = "ad_banner_appintro_dummy";
            host.setConnected(false);
        } else {
            MainActivity host2 = this.host;
            host2.purchaseSource = "ad_banner_dummy";
            host2.setConnected(false);
        }
    }
}
