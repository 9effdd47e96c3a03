package app.mirror;

import android.content.DialogInterface;

/**
 * Buttons of the UiTaskRunnable task-22 dialog: kind 1 goes on and asks for screen capture
 * (task 23), kind 0 only closes the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final UiTaskRunnable task;
  public final int kind;

  public DialogButtonListener(UiTaskRunnable task, int kind) {
    this.task = task;
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (kind == 1) {
      new UiTaskRunnable(task.activity, 23).run();
    }
  }
}
