/*
 * Snackbar.Callback with empty onShown and onDismissed overrides, so registering it changes
 * nothing.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class SilentSnackbarCallback extends Snackbar.Callback {

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
    }

    @Override
    public final void onShown(Snackbar snackbar) {
    }
}
