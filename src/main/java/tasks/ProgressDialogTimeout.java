package tasks;

import android.app.Dialog;

import app.mirror.TaskRunnable;

/**
 * Mode 16: the progress dialog shown by TaskRunnable times out; the dialog it was given is
 * dismissed if it still shows on a live activity.
 */
public final class ProgressDialogTimeout implements Runnable {
  public final int mode;
  public final TaskRunnable task;
  public final Dialog dialog;
  public final boolean flag;

  public ProgressDialogTimeout(int mode, TaskRunnable task, Dialog dialog, boolean flag) {
    this.mode = mode;
    this.task = task;
    this.dialog = dialog;
    this.flag = flag;
  }

  @Override
  public final void run() {
    if (dialog.isShowing() && !task.owner.isFinishing() && !task.owner.isDestroyed()) {
      dialog.dismiss();
    }
  }
}
