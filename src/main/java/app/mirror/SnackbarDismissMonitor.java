package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissMonitor extends Snackbar.Callback {
    public SnackbarDismissMonitor() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
