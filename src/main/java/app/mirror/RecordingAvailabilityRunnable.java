package app.mirror;

import android.view.View;

/** Shows the screen-recording app entry only while that app is listed in the store. */
public final class RecordingAvailabilityRunnable implements Runnable {
  public final UiTaskRunnable task;
  public final boolean available;

  public RecordingAvailabilityRunnable(UiTaskRunnable task, boolean available) {
    this.task = task;
    this.available = available;
  }

  @Override
  public final void run() {
    task.activity.recordingAppButton.setVisibility(available ? View.VISIBLE : View.GONE);
  }
}
