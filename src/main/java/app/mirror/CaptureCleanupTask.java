/*
 * Runs one of three teardown steps for a ScreenCapturer, chosen by kind at construction. Kind 0
 * may toast that mirroring stopped and then cleans up the host session. Kind 1 stops frame
 * delivery and releases the virtual display and media projection. Any other value only cleans up
 * the session.
 */
package app.mirror;

import android.media.projection.MediaProjection;
import android.widget.Toast;

import de.zallarex.screen.mirroring.app.R;

public final class CaptureCleanupTask implements Runnable {
    public final ScreenCapturer capturer;
    public final int kind;

    public CaptureCleanupTask(ScreenCapturer capturer, int kind) {
        this.kind = kind;
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HostFragment fragment = capturer.host;
                if (HostFragment.showStopToast) {
                    Toast.makeText(HostFragment.instance.getApplicationContext(), fragment.getResources().getString(R.string.mirroring_stopped), Toast.LENGTH_LONG).show();
                }
                fragment.cleanupSession();
                break;
            case 1:
                // Frames stop and the observer is told capture ended before the display they come
                // from is released.
                capturer.surfaceTextureHelper.stopListening();
                capturer.capturerObserver.onCapturerStopped();
                if (capturer.virtualDisplay != null) {
                    capturer.virtualDisplay.release();
                    capturer.virtualDisplay = null;
                }
                MediaProjection projection = capturer.mediaProjection;
                if (projection != null) {
                    // The callback is unregistered before stop() so the projection's stop event is
                    // not delivered back to this capturer.
                    projection.unregisterCallback(capturer.projectionCallback);
                    capturer.mediaProjection.stop();
                    capturer.mediaProjection = null;
                }
                // Cleared last; the login step only calls startCapture while this flag is false.
                capturer.capturing = false;
                break;
            default:
                capturer.host.cleanupSession();
                break;
        }
    }
}
