package app.mirror;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

/**
 * Runs from the action of the snackbar built by SupermodeSnackbarRunnable. owner.target must be
 * that runnable, whose owner chain leads to the HostFragment. It stays for 5000 ms.
 */
public final class AlternativeModeOnSnackbarRunnable implements Runnable {
    public final SharedClickListener owner;

    public AlternativeModeOnSnackbarRunnable(SharedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SupermodeSnackbarRunnable parent = (SupermodeSnackbarRunnable) this.owner.target;
        HostFragment host = (HostFragment) parent.owner.owner;
        
        Snackbar snackbar = Snackbar.h(host.snackbarAnchor, host.getResources().getString(R.string.alternative_mode_enabled));
        
        snackbar.j();
        snackbar.k = 5000;
        
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        layout.setBackgroundColor(host.getResources().getColor(R.color.snackbar_background));
        layout.setBackgroundTintList(null);
        TextView textView = layout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, Color.WHITE, 4, snackbar);
    }
}
