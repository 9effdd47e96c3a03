package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissTracker extends Snackbar.Callback {
    public SnackbarDismissTracker() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
