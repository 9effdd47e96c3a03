/*
 * When run, builds a Material alert dialog from the target's context and shows it, with a title
 * string resource, the message, store and close buttons wired to MarketClickListener instances on
 * this task, and a cancel listener. It then sets UiHelpers.dismissed, while a BadTokenException
 * from showing is logged and swallowed.
 */
package tasks;

import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.mirror.SharedCancelListener;
import app.mirror.HostFragment;
import app.session.Session;
import app.ui.LicenseErrorCallback;
import app.ui.MarketClickListener;
import app.ui.UiHelpers;
import de.zallarex.screen.mirroring.app.R;

/**
 * Mode 19 shows the licence error dialog for target (a LicenseErrorCallback) with the given
 * message: a store button, a close button, and the licence cancel handler.
 */
public final class UiTask extends Session implements Runnable {
  public final int mode;
  public final Object target;
  public final String message;
  public final boolean cancelable;

  public UiTask(int mode, Object target, String message, boolean cancelable) {
    super(target);
    this.mode = mode;
    this.target = target;
    this.message = message;
    this.cancelable = cancelable;
  }

  @Override
  public final void run() {
    // Any target that is not a LicenseErrorCallback throws ClassCastException here, outside the
    // try, so it reaches the caller.
    LicenseErrorCallback callback = (LicenseErrorCallback) target;
    try {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
      f.b_2 params = (f.b_2) builder.b;
      params.e = callback.context.getString(R.string.license_error_title);
      params.g = message;
      params.n = cancelable;
      // Both buttons use MarketClickListener on this task, told apart only by the second argument,
      // 0 here and 1 below.
      builder.e(callback.context.getString(R.string.license_error_store), new MarketClickListener(this, 0));
      builder.b(callback.context.getString(R.string.license_error_close), new MarketClickListener(this, 1));
      Dialog dialog = builder.a();
      dialog.setOnCancelListener(new SharedCancelListener(this, 4));
      dialog.show();
      // Reached only if show() returned without throwing; on BadTokenException the flag keeps its
      // earlier value.
      UiHelpers.dismissed = true;
    } catch (WindowManager.BadTokenException e) {
      Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
    }
  }
}
