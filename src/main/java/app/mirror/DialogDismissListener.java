package app.mirror;

import android.content.DialogInterface;

/** Dismiss listener of the information and error dialogs; closing them needs no further step. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final int kind;

  public DialogDismissListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
  }
}
