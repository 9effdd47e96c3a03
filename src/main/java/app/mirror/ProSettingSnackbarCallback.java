/*
 * Snackbar callback that ProSettingSnackbarRunnable attaches to its bar; both overrides only cast
 * the given bar to Snackbar and take no further action.
 */
package app.mirror;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class ProSettingSnackbarCallback extends Snackbar.Callback {
    @Override
    public final void a(BaseTransientBottomBar baseTransientBottomBar, int i) {
        Snackbar snackbar = (Snackbar) baseTransientBottomBar;
    }

    @Override
    public final void b(BaseTransientBottomBar baseTransientBottomBar) {
        Snackbar snackbar = (Snackbar) baseTransientBottomBar;
    }
}
