/*
 * A Snackbar callback whose two overrides are empty, so attaching it adds no behaviour to the
 * snackbar.
 */
package app.mirror;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback4 extends Snackbar.Callback {
    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void a(BaseTransientBottomBar bar, int i) {
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void b(BaseTransientBottomBar bar) {
    }
}
