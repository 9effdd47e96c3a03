package app.mirror;

import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

// Shows a short notice snackbar on the host's root view.
public final class NoticeSnackbarTask implements Runnable {
    public final HostFragment activity;

    public NoticeSnackbarTask(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HostFragment activity = this.activity;
        Snackbar snackbar = Snackbar.h(activity.rootView, activity.getResources().getString(R.string.msg_auto_start_fail));
        snackbar.j();
        snackbar.k = 8000;
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        layout.setBackgroundColor(activity.getResources().getColor(R.color.snackbar_background));
        // Clearing the tint list keeps the theme tint from covering the background color set just
        // above.
        layout.setBackgroundTintList(null);
        com.google.android.gms.cast.a_2.p((TextView) layout.findViewById(R.id.snackbar_text), -1, 4, snackbar);
    }
}
