package app.util;

import app.mirror.UiTaskRunnable;

/** Runs UiTaskRunnable step `taskId` for the same activity, on the thread that runs this. */
public final class DispatchRunnable implements Runnable {
  public final UiTaskRunnable task;
  public final int taskId;

  public DispatchRunnable(UiTaskRunnable task, int taskId) {
    this.task = task;
    this.taskId = taskId;
  }

  @Override
  public final void run() {
    new UiTaskRunnable(task.activity, taskId).run();
  }
}
