package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class PurchaseSnackbar implements Runnable {

    public final HostFragment host;

    public PurchaseSnackbar(HostFragment host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The free-edition snackbar is built first and replaced in the pro edition. Only the final
        // one gets configured.
        Snackbar s = Snackbar.h(this.host.rootView, this.host.getResources().getString(2131886658));
        if (this.host.proEdition) {
            s = Snackbar.h(this.host.rootView, this.host.getResources().getString(2131886659));
        }
        s.j();
        s.k = 8000;
        s.k(new PurchaseSnackbarCallback());
        s.i(this.host.getResources().getString(2131886506), new DialogButtonClickListener(5));
        BaseTransientBottomBar.SnackbarBaseLayout view = s.i;
        view.setBackgroundColor(this.host.getResources().getColor(2131100528));
        // Clearing the tint lets the explicit background color show through.
        view.setBackgroundTintList(null);
        TextView textView = (TextView) view.findViewById(2131362418);
        com.google.android.gms.cast.a_2.p(textView, -1, 5, s);
    }
}
