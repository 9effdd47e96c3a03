/*
 * Runnable that FullScreenAdCallback kind 0 posts when an ad is dismissed with neither isAdLoading
 * nor isAdShown set; the callback's target must be a MainActivity. It shows the msg_no_ads
 * snackbar on the root view with an AdClosedSnackbarCallback attached and a continue action
 * handled by SharedClickListener kind 1.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class ShowSnackbarAction implements Runnable {
    public final FullScreenAdCallback owner;

    public ShowSnackbarAction(FullScreenAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) this.owner.target;
        Snackbar snackbar = Snackbar.h(activity.rootView, activity.getResources().getString(R.string.msg_no_ads));
        snackbar.j();
        snackbar.k = 10000;
        snackbar.k(new AdClosedSnackbarCallback());
        snackbar.i(activity.getResources().getString(R.string.action_continue), new SharedClickListener(this, 1));
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        // The accent_blue background is set and the tint list cleared, so the theme tint does not
        // cover this color.
        layout.setBackgroundColor(activity.getResources().getColor(R.color.accent_blue));
        layout.setBackgroundTintList(null);
        com.google.android.gms.cast.a_2.p((TextView) layout.findViewById(R.id.snackbar_text), -1, 4, snackbar);
    }
}
