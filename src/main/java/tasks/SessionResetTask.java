/*
 * Calls MainActivity.onSessionReset on the activity it holds whenever it is run, whatever its
 * mode, so it can be posted to run later.
 */
package tasks;

import de.zallarex.screen.mirroring.app.MainActivity;

/** Mode 0 reruns MainActivity.onSessionReset on the main thread. */
public final class SessionResetTask implements Runnable {
  public final MainActivity activity;
  public final int mode;

  public SessionResetTask(MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void run() {
    activity.onSessionReset();
  }
}
