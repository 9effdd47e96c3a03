package app.mirror;

import android.content.DialogInterface;

import de.zallarex.screen.mirroring.app.MainActivity;

/** Mode 0: cancelling the store dialog of MainActivity acts like its cancel button. */
public final class CancelListener implements DialogInterface.OnCancelListener {
  public final MainActivity activity;
  public final int mode;

  public CancelListener(MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    new MainClickListener(activity, 1).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
