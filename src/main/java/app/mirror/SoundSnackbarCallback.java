/*
 * A snackbar callback whose onShown and onDismissed overrides are empty, so it reacts to neither
 * event.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class SoundSnackbarCallback extends Snackbar.Callback {
    public SoundSnackbarCallback() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
