/*
 * Dialog button handler for MainActivity: kind zero asks the host's billingManager to restore
 * purchases, while any other kind only calls getClass on the host and changes nothing.
 */
package app.mirror;

import android.content.DialogInterface;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class MainClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity host;

    public MainClickListener(MainActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind != 0) {
            this.host.getClass();
        } else {
            this.host.billingManager.restorePurchases();
        }
    }
}
