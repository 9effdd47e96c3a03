package app.mirror;

import android.content.DialogInterface;

/** Button of the Echo Show dialog; the dialog only informs, so the button closes it. */
public final class AmazonDialogClickListener implements DialogInterface.OnClickListener {
  public final HostFragment activity;

  public AmazonDialogClickListener(HostFragment activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
