/*
 * Snackbar callback whose dismiss and show overrides are empty, so attaching it adds no behavior.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class PurchaseErrorSnackbarCallback extends Snackbar.Callback {
    public PurchaseErrorSnackbarCallback() {
    }

    @Override
    public void onDismissed(Snackbar snack, int event) {
    }

    @Override
    public void onShown(Snackbar snack) {
    }
}
