// Stand-in for the Material alert dialog builder: fills the parameters in b and builds the dialog.
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class MaterialAlertDialogBuilder {

  public final f.b_2 b;

  private final int themeResId;

  public MaterialAlertDialogBuilder(Context context, int themeResId) {
    this.b = new f.b_2(context);
    this.themeResId = themeResId;
  }

  /** Builds the dialog. */
  public androidx.appcompat.app.AlertDialog a() {
    return new androidx.appcompat.app.AlertDialog(b, themeResId);
  }

  /** Positive button. */
  public MaterialAlertDialogBuilder e(CharSequence text, DialogInterface.OnClickListener listener) {
    b.h = text;
    b.i = listener;
    return this;
  }

  /** Positive button. */
  public MaterialAlertDialogBuilder f(CharSequence text, DialogInterface.OnClickListener listener) {
    return e(text, listener);
  }

  /** Negative button. */
  public MaterialAlertDialogBuilder b(CharSequence text, DialogInterface.OnClickListener listener) {
    b.j = text;
    b.k = listener;
    return this;
  }

  /** Negative button. */
  public MaterialAlertDialogBuilder d(CharSequence text, DialogInterface.OnClickListener listener) {
    return b(text, listener);
  }

  /** Neutral button. */
  public MaterialAlertDialogBuilder c(CharSequence text, DialogInterface.OnClickListener listener) {
    b.l = text;
    b.m = listener;
    return this;
  }
}
