package tasks;

import app.mirror.MediaProjectionStartRunnable;
import app.mirror.MultiTaskRunnable;

/**
 * Runs one of the app's delayed tasks; the task is chosen by {@code mode}.
 */
public final class DelayedTask implements Runnable {
  public final Object owner;
  public final int mode;

  public DelayedTask(Object owner, int mode) {
    this.owner = owner;
    this.mode = mode;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 29:
        // Next step of the media projection retry: the owner is the mode-0 runnable, which
        // wraps mode 1, which wraps mode 2, which holds the start data. Running mode 2 again
        // tries once more and, while the projection stays null, starts the one-second chain
        // 2 -> 1 -> 0 -> 29 anew, so retries go on until the projection is available.
        MultiTaskRunnable modeTwo = (MultiTaskRunnable) ((MultiTaskRunnable) ((MultiTaskRunnable) this.owner).owner).owner;
        new MultiTaskRunnable((MediaProjectionStartRunnable) modeTwo.owner, 2).run();
        return;
    }
  }
}
