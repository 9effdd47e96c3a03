/*
 * Snackbar callback whose onShown and onDismissed overrides have empty bodies, adding no
 * behaviour.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class QuietSnackbarCallback extends Snackbar.Callback {

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
    }

    @Override
    public final void onShown(Snackbar snackbar) {
    }
}
