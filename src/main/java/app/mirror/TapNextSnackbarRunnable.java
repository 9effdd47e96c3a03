/*
 * Shows the welcome next-step text in a snackbar on the fragment's root view, with k set to 8000.
 * It paints the snackbar's layout in the theme's primary colour and passes its text view, with -1
 * and 4, to a_2.p. The steps match the sound-restart runnable except for the view, text, colour
 * and that number.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.cast.a_2;

import de.zallarex.screen.mirroring.app.R;

public final class TapNextSnackbarRunnable implements Runnable {
    public final HostFragment fragment;

    public TapNextSnackbarRunnable(HostFragment introActivity) {
        this.fragment = introActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HostFragment introActivity = this.fragment;
        Snackbar snackbar = Snackbar.h(introActivity.rootView, introActivity.getResources().getString(R.string.welcome_next_information));
        snackbar.j();
        snackbar.k = 8000;
        BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout = snackbar.i;
        snackbarBaseLayout.setBackgroundColor(introActivity.getResources().getColor(R.color.theme_primary));
        snackbarBaseLayout.setBackgroundTintList(null);
        a_2.p((TextView) snackbarBaseLayout.findViewById(R.id.snackbar_text), -1, 4, snackbar);
    }
}
