/*
 * Runnable that reports an internet connection error with the error_internet_connection text. Its
 * action button, labelled txt_bt_open_browser, goes to SharedClickListener kind 6 with this
 * runnable as owner. It touches views, so it must run on the UI thread.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

// Shows a snackbar with an action button on the host's root view.
public final class ShowSnackbarWithAction implements Runnable {
    public final HostFragment activity;

    public ShowSnackbarWithAction(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HostFragment activity = this.activity;
        Snackbar snackbar = Snackbar.h(activity.rootView, activity.getResources().getString(R.string.error_internet_connection));
        snackbar.j();
        snackbar.k = 8000;
        snackbar.i(activity.getResources().getString(R.string.txt_bt_open_browser), new SharedClickListener(this, 6));
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        // The snackbar_background color is applied, and the tint list is cleared on the next line
        // so the theme tint does not replace that color.
        layout.setBackgroundColor(activity.getResources().getColor(R.color.snackbar_background));
        layout.setBackgroundTintList(null);
        com.google.android.gms.cast.a_2.p((TextView) layout.findViewById(R.id.snackbar_text), -1, 4, snackbar);
    }
}
