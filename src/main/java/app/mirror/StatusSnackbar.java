/*
 * Runnable that shows a status snackbar on a MainActivity's rootView with text from
 * status_snackbar_text and a Continue action, styled with accent_blue.
 */
package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

/**
 * The owner's target must be a MainActivity. The action button uses SharedClickListener kind 0,
 * which marks the session started and swaps the views.
 */
public final class StatusSnackbar implements Runnable {

    public final FullScreenAdCallback owner;

    public StatusSnackbar(FullScreenAdCallback owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity host = (MainActivity) this.owner.target;
        String text = host.getResources().getString(R.string.status_snackbar_text);

        Snackbar s = Snackbar.h(host.rootView, text);
        s.j();
        s.k = 10000;
        // The listener gets this runnable, not the activity, and reaches the activity again
        // through owner.target.
        s.i(host.getResources().getString(R.string.action_continue), new SharedClickListener(this, 0));
        BaseTransientBottomBar.SnackbarBaseLayout view = s.i;
        view.setBackgroundColor(host.getResources().getColor(R.color.accent_blue));
        // No Snackbar.Callback is attached here, unlike the purchase and sound snackbars; clearing
        // the tint list keeps the accent_blue colour visible.
        view.setBackgroundTintList(null);
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, -1, 4, s);
    }
}
