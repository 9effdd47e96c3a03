package app.mirror;

import android.media.projection.MediaProjection;

/**
 * Mode 0: the system stopped the screen projection (for example another app took it over). The
 * user is told so (MultiTaskRunnable 9) and the mirroring session ends.
 */
public final class ProjectionStopCallback extends MediaProjection.Callback {
  public final HostFragment activity;
  public final int mode;

  public ProjectionStopCallback(HostFragment activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void onStop() {
    // The app's own end of a session (cleanupSession) clears mediaProjection before stopping it.
    if (HostFragment.mediaProjection == null) {
      return;
    }
    activity.runOnUiThread(new MultiTaskRunnable(this, 9));
    activity.cleanupSession();
  }
}
