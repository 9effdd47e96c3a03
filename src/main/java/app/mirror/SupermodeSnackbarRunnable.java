/*
 * Builds the snackbar posted when the alternative-mode switch is checked in the pro edition. Its
 * text depends on whether a session is active, and its action button is wired to
 * SharedClickListener with this runnable as target. AlternativeModeOnSnackbarRunnable later casts
 * that target back to this class and reads owner.owner through it, so owner.owner must be a
 * HostFragment.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

public final class SupermodeSnackbarRunnable implements Runnable {
    public final SettingsSwitchListener owner;

    public SupermodeSnackbarRunnable(SettingsSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String message;
        HostFragment host = (HostFragment) owner.owner;
        
        // The same action is offered in both cases; only the text changes.
        if (HostFragment.sessionActive) {
            message = host.getResources().getString(R.string.alternative_mode_in_session);
        } else {
            message = host.getResources().getString(R.string.alternative_mode_hint);
        }
        
        Snackbar snackbar = Snackbar.h(host.snackbarAnchor, message);
        snackbar.j();
        
        // 8000 ms leaves time to press the action, which is handled by SharedClickListener with
        // code 8.
        snackbar.k = 8000;
        snackbar.i(host.getResources().getString(R.string.alternative_mode_enable), new SharedClickListener(this, 8));
        
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        layout.setBackgroundColor(host.getResources().getColor(R.color.snackbar_background));
        layout.setBackgroundTintList(null);
        // Unlike the other snackbar runnables, the styling goes to the action view
        // (snackbar_action) rather than the message text.
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_action);
        com.google.android.gms.cast.a_2.p(textView, -1, 4, snackbar);
    }
}
