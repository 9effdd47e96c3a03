package app.mirror;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Both overrides are empty, so this callback reacts to no snackbar event.
 */
public final class SnackbarCallback extends Snackbar.Callback {
    // Nothing to do for this snackbar event.
    @Override
    public final void a(BaseTransientBottomBar bar, int i) {
    }

    // Nothing to do for this snackbar event.
    @Override
    public final void b(BaseTransientBottomBar bar) {
    }
}
