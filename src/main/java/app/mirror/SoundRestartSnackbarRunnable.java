/*
 * Shows the sound-restart message in a snackbar anchored on the host fragment's snackbar anchor
 * view, with k set to 4000. It gives the snackbar's layout the snackbar background colour and
 * passes its text view, with -1 and 4, to a_2.p. The host is reached through the owning switch
 * listener.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

/**
 * Posted when sound is turned on during a session whose audio track id lacks "android". It stays
 * for 4000 ms.
 */
public final class SoundRestartSnackbarRunnable implements Runnable {
    public final SettingsSwitchListener owner;

    public SoundRestartSnackbarRunnable(SettingsSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException if the listener's owner is not a HostFragment.
        HostFragment host = (HostFragment) owner.owner;
        Snackbar snackbar = Snackbar.h(host.snackbarAnchor, host.getResources().getString(R.string.sound_restart_needed));
        
        snackbar.j();
        snackbar.k = 4000;
        
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        layout.setBackgroundColor(host.getResources().getColor(R.color.snackbar_background));
        // Clearing the tint list keeps a background tint from overriding the colour just set.
        layout.setBackgroundTintList(null);
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, -1, 4, snackbar);
    }
}
