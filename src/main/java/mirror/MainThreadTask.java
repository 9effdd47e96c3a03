package mirror;

import de.zallarex.screen.mirroring.app.MainActivity;

/** Mode 0 reruns MainActivity.onSessionReset on the main thread. */
public final class MainThreadTask implements Runnable {
  public final MainActivity activity;
  public final int mode;

  public MainThreadTask(MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void run() {
    activity.onSessionReset();
  }
}
