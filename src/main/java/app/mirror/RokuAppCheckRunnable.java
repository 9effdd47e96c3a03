/*
 * Checks whether either of two Roku companion packages can be launched and shows a snackbar on
 * activity.rootView to match. When neither can, the snackbar is an install prompt with a
 * SharedClickListener action; otherwise it is an open prompt wired to IntentLauncherClickListener.
 * Both branches apply the same background color and text styling.
 */
package app.mirror;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.R;

public final class RokuAppCheckRunnable implements Runnable {

    public final HostFragment activity;

    public RokuAppCheckRunnable(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HostFragment activity = this.activity;
        PackageManager pm = activity.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, so null here serves as the not-installed signal.
        Intent freeIntent = pm.getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.roku");
        Intent proIntent = activity.getPackageManager().getLaunchIntentForPackage("de.zallarex.screen.mirroring.app.roku.pro");
        if (freeIntent == null && proIntent == null) {
            Snackbar snackbar = Snackbar.h(activity.rootView, activity.getResources().getString(R.string.roku_app_missing_snackbar));
            snackbar.j();
            snackbar.k = 8000;
            String buttonText = activity.getResources().getString(R.string.roku_install_button);
            SharedClickListener listener = new SharedClickListener(this, 7);
            snackbar.i(buttonText, listener);
            BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = snackbar.i;
            snackbarLayout.setBackgroundColor(activity.getResources().getColor(R.color.snackbar_background));
            // Clearing the tint list lets the plain color set just above show without a theme tint
            // over it.
            snackbarLayout.setBackgroundTintList(null);
            TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
            com.google.android.gms.cast.a_2.p(textView, -1, 4, snackbar);
        } else {
            Snackbar snackbar = Snackbar.h(activity.rootView, activity.getResources().getString(R.string.roku_app_installed_snackbar));
            snackbar.j();
            snackbar.k = 8000;
            String buttonText = activity.getResources().getString(R.string.roku_open_button);
            // The pro intent is passed as primary, so when both apps are installed the pro app
            // opens, and the free app opens only when pro has no launch intent.
            IntentLauncherClickListener listener = new IntentLauncherClickListener(this, proIntent, freeIntent);
            snackbar.i(buttonText, listener);
            BaseTransientBottomBar.SnackbarBaseLayout snackbarLayout = snackbar.i;
            snackbarLayout.setBackgroundColor(activity.getResources().getColor(R.color.snackbar_background));
            snackbarLayout.setBackgroundTintList(null);
            TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
            com.google.android.gms.cast.a_2.p(textView, -1, 4, snackbar);
        }
    }
}
