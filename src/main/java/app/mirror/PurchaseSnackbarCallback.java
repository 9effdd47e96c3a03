/*
 * Snackbar callback with empty a and b overrides; PurchaseSnackbar attaches it, and it reacts to
 * neither hook.
 */
package app.mirror;

import com.google.android.material.snackbar.Snackbar;

public final class PurchaseSnackbarCallback extends Snackbar.Callback {
    @Override // com.google.android.material.snackbar.Snackbar.Callback
    public final void a(Snackbar transientBottomBar, int event) {
        // No action needed
    }

    @Override // com.google.android.material.snackbar.Snackbar.Callback
    public final void b(Snackbar transientBottomBar) {
        // No action needed
    }
}
