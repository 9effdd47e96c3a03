/*
 * Shows a snackbar with the stop_session_first text on the HostFragment's snackbarAnchor.
 * SettingsSwitchListener posts it through runOnUiThread when the supermode switch is flipped while
 * a session is active. owner.owner must be a HostFragment or the cast fails.
 */
package app.mirror;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

public final class LongSnackbarRunnable implements Runnable {
    public final SettingsSwitchListener owner;

    public LongSnackbarRunnable(SettingsSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HostFragment host = (HostFragment) owner.owner;
        Snackbar snackbar = Snackbar.h(host.snackbarAnchor, host.getResources().getString(R.string.stop_session_first));
        
        snackbar.j();
        snackbar.k = 10000;
        
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        // The tint list is cleared after the color is set, so the tint does not recolor the plain
        // snackbar_background color.
        layout.setBackgroundColor(host.getResources().getColor(R.color.snackbar_background));
        layout.setBackgroundTintList(null);
        TextView textView = layout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, Color.WHITE, 4, snackbar);
    }
}
