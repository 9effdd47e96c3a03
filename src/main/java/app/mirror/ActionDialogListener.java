package app.mirror;

import android.content.DialogInterface;

/** The plain OK/close button of an information dialog: it only closes the dialog. */
public final class ActionDialogListener implements DialogInterface.OnClickListener {
  public final int kind;

  public ActionDialogListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
