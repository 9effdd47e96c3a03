package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissLogger extends Snackbar.Callback {
    public SnackbarDismissLogger() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
