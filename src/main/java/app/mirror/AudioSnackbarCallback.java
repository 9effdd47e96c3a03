/*
 * Snackbar callback whose dismiss and show handlers are empty, so attaching it adds no behavior.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class AudioSnackbarCallback extends Snackbar.Callback {
    public AudioSnackbarCallback() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
