package app.mirror;

import android.os.Build;

/**
 * Rebuilds the capture reader for the new orientation (mode 0 portrait, 1 landscape), or resizes
 * the WebRTC capture, and lets the tracker take readings again.
 */
public final class OrientationRunnable implements Runnable {
  public final OrientationTracker tracker;
  public final int mode;

  public OrientationRunnable(OrientationTracker tracker, int mode) {
    this.tracker = tracker;
    this.mode = mode;
  }

  @Override
  public final void run() {
    HostFragment host = tracker.host;
    if (host.imageReader != null) {
      host.imageReader.close();
      if (Build.VERSION.SDK_INT < 34 && host.virtualDisplay != null) {
        host.virtualDisplay.release();
        host.virtualDisplay = null;
      }
      new TaskRunnable(host, "rotate", 0).run();
    } else if (host.capturer != null) {
      // The WebRTC capture takes the new size through the deferred resolution change.
      host.restartPending = true;
      host.runOnUiThread(new UiTaskRunnable(host, 15));
    }
    host.rotating = false;
  }
}
