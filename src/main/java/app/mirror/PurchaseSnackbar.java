/*
 * Runnable that shows a purchase snackbar on the host fragment's rootView, with pro or free text,
 * an OK action using DialogButtonClickListener kind 5, a PurchaseSnackbarCallback and the
 * snackbar_background colour.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

public final class PurchaseSnackbar implements Runnable {

    public final HostFragment host;

    public PurchaseSnackbar(HostFragment host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The free snackbar is built first and replaced for the pro edition; only the one left in
        // s is set up further.
        Snackbar s = Snackbar.h(this.host.rootView, this.host.getResources().getString(R.string.purchase_snackbar_free));
        if (this.host.proEdition) {
            s = Snackbar.h(this.host.rootView, this.host.getResources().getString(R.string.purchase_snackbar_pro));
        }
        s.j();
        s.k = 8000;
        s.k(new PurchaseSnackbarCallback());
        s.i(this.host.getResources().getString(R.string.ok), new DialogButtonClickListener(5));
        BaseTransientBottomBar.SnackbarBaseLayout view = s.i;
        view.setBackgroundColor(this.host.getResources().getColor(R.color.snackbar_background));
        // Clearing the tint list keeps a theme tint from covering the colour just set.
        view.setBackgroundTintList(null);
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, -1, 5, s);
    }
}
