/*
 * Runnable that reports an error with message formatted into the dialog text. Mode 0 builds an
 * error dialog whose listener, DialogActionListener kind 0, calls back into
 * activity.showErrorDialog. Any other mode clicks through the banner via
 * MainActivity.clickVisibleButton when it is visible. Otherwise it builds a second dialog with
 * market and close listeners from MarketDialogClickListener. Both dialogs read HostFragment's
 * static context and themed context, so those must be set before run is called.
 */
package app.mirror;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.MainActivity;

import de.zallarex.screen.mirroring.app.R;

public final class MessageDialogTask implements Runnable {
	public final MainActivity activity;
    public final String message;
    public final int mode;

    public MessageDialogTask(MainActivity mainActivity, String message, int mode) {
		this.mode = mode;
		this.activity = mainActivity;
        this.message = message;
    }

    @Override
    public void run() {
        int i = this.mode;
        switch (i) {
            case 0:
                try {
                    MaterialAlertDialogBuilder errorBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                    f.b_2 errorParams = errorBuilder.b;
                    errorParams.n = true;
                    errorParams.e = HostFragment.context.getString(R.string.dialog_error);
                    errorParams.c = R.drawable.ic_dialog_error;
                    // String.format puts message at the resource's placeholder; if the resource
                    // has none, the extra argument is ignored.
                    errorParams.g = String.format(HostFragment.context.getString(R.string.dialog_message), message);
                    // Listener kind 0 makes this dialog's close action call
                    // activity.showErrorDialog through this task.
                    errorBuilder.c(HostFragment.context.getString(R.string.dialog_close), new DialogActionListener(this, 0));
                    // The DialogDismissListener code, 1 here and 2 below, tells apart which dialog
                    // was dismissed.
                    errorParams.o = new DialogDismissListener(1);
                    errorBuilder.a().show();
                    return;
                } catch (WindowManager.BadTokenException e) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    return;
                }
            default:
                // With the banner visible no dialog is built; the banner's button is clicked
                // instead.
                if (activity.bannerView.getVisibility() == View.VISIBLE) {
                    MainActivity.clickVisibleButton(activity);
                    return;
                }
                try {
                    MaterialAlertDialogBuilder errorBuilder2 = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                    f.b_2 errorParams2 = errorBuilder2.b;
                    errorParams2.n = true;
                    errorParams2.e = HostFragment.context.getString(R.string.dialog_error2);
                    errorParams2.c = R.drawable.ic_dialog_error;
                    errorParams2.g = String.format(HostFragment.context.getString(R.string.dialog_message2), message);
                    // MarketDialogClickListener codes 0 and 1 tell its two buttons apart; both
                    // receive this task, and so its activity and message.
                    errorBuilder2.e(HostFragment.context.getString(R.string.dialog_market), new MarketDialogClickListener(this, 0));
                    errorBuilder2.c(HostFragment.context.getString(R.string.dialog_close), new MarketDialogClickListener(this, 1));
                    errorParams2.o = new DialogDismissListener(2);
                    errorBuilder2.a().show();
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    return;
                }
        }
    }
}
