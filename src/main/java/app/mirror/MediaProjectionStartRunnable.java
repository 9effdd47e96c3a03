/*
 * Runs one of two projection start steps for HostFragment, chosen by mode. A non-zero mode obtains
 * the MediaProjection from the stored result, and mode 0 waits for HostFragment.projectionReady
 * before handing that result to handleProjectionResult.
 */
package app.mirror;

import android.content.Intent;
import android.os.Handler;

import handlers.PostedStep;

public final class MediaProjectionStartRunnable implements Runnable {

    public final int mode;
    public final HostFragment activity;
    public final int resultCode;
    public final Intent resultData;

    public MediaProjectionStartRunnable(HostFragment activity, int resultCode, Intent resultData, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            HostFragment activity = this.activity;
            // If getMediaProjection returns null, registerCallback throws and the catch swallows
            // it; if getMediaProjection itself throws, the static field keeps its previous value.
            try {
                HostFragment.mediaProjection = activity.mediaProjectionManager.getMediaProjection(this.resultCode, this.resultData);
                HostFragment.mediaProjection.registerCallback(new ProjectionStopCallback(activity, 0), activity.handler);
            } catch (Exception ignored) {}

            if (HostFragment.mediaProjection == null) {
                // A null projection retries after 1000 ms through MultiTaskRunnable mode 2.
                new Handler().postDelayed(new MultiTaskRunnable(this, 2), 1000L);
                return;
            }
            activity.onMediaProjectionReady();
            return;
        }

        if (!HostFragment.projectionReady) {
            // While the projection is not ready, this is polled again after 2000 ms through
            // PostedStep 28.
            new Handler().postDelayed(new PostedStep(this, 28), 2000L);
            return;
        }

        HostFragment activity = this.activity;
        int resultCode = this.resultCode;
        Intent resultData = this.resultData;
        activity.handleProjectionResult(resultCode, resultData);
    }
}
