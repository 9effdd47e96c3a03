/*
 * Builds and shows a snackbar on the owning HostFragment's root layout, choosing the message
 * string by API level at run time. Each run creates a new Snackbar, attaches a
 * ProSettingSnackbarCallback and an OK action whose listener is bound to this runnable, then
 * restyles the bar's own layout view with a pink background and passes its message TextView, with
 * the snackbar, to a helper.
 */
package app.mirror;

import android.os.Build;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import de.zallarex.screen.mirroring.app.R;

public final class ProSettingSnackbarRunnable implements Runnable {
    public final HostFragment owner;

    public ProSettingSnackbarRunnable(HostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Snackbar snackbar;
        HostFragment owner;
        // Below API 29 the message asks to upgrade to Pro, and from API 29 up it says the setting
        // is part of Pro.
        if (Build.VERSION.SDK_INT < 29) {
            owner = this.owner;
            // Both branches build the bar on owner.rootLayout; only the string resource differs.
            snackbar = Snackbar.h(owner.rootLayout, owner.getResources().getString(R.string.magiscast_needs_storage_permissions_in_android_9_and_below));
        } else {
            owner = this.owner;
            snackbar = Snackbar.h(owner.rootLayout, owner.getResources().getString(R.string.magiscast_needs_crop_permissions_in_android_10_and_abpve));
        }

        snackbar.j();
        snackbar.k = 5000;

        snackbar.k(new ProSettingSnackbarCallback());

        snackbar.i(owner.getResources().getString(R.string.ok), new SharedClickListener(this, 4));

        BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout = snackbar.i;
        snackbarBaseLayout.setBackgroundColor(owner.getResources().getColor(R.color.light_pink));
        // Clearing the tint list stops a background tint from being drawn over the color set just
        // above.
        snackbarBaseLayout.setBackgroundTintList(null);

        com.google.android.gms.cast.a_2.p((TextView) snackbarBaseLayout.findViewById(R.id.snackbar_text), -1, 3, snackbar);
    }
}
