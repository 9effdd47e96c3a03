/*
 * Shows a no-network snackbar with an OK action on MainActivity, styled with a black background.
 * It is anchored to the overlay's anchor view when the overlay is visible and to the normal anchor
 * otherwise.
 */
package app.mirror;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class ShowSnackbarTask implements Runnable {
    public final MainActivity activity;

    public ShowSnackbarTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        View view = mainActivity.snackbarAnchor;
        // 0 is View.VISIBLE, so the overlay anchor is used only while the overlay is shown.
        if (mainActivity.overlayLayout.getVisibility() == 0) {
            view = mainActivity.overlaySnackbarAnchor;
        }
        Snackbar snackbar = Snackbar.h(view, mainActivity.getResources().getString(R.string.no_network_body));
        snackbar.j();
        snackbar.k = 5000;
        snackbar.i(mainActivity.getResources().getString(R.string.ok), new DialogButtonClickListener(1));
        BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout = snackbar.i;
        snackbarBaseLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.black));
        // Clearing the tint list keeps the material tint from overriding the black color set just
        // above.
        snackbarBaseLayout.setBackgroundTintList(null);
        com.google.android.gms.cast.a_2.p((TextView) snackbarBaseLayout.findViewById(R.id.snackbar_text), -1, 4, snackbar);
    }
}
