package app.mirror;

import android.os.Handler;
import android.view.OrientationEventListener;

/**
 * Turns raw orientation angles into portrait or landscape switches on the host fragment.
 */
public final class OrientationTracker extends OrientationEventListener {
    public final HostFragment host;

    public OrientationTracker(HostFragment host, HostFragment activity) {
        super(activity);
        this.host = host;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int orientation) {
        HostFragment hostFragment = this.host;
        // Readings are dropped while rotating is set, and so is the unknown reading of a device
        // lying flat. Every path that posts no runnable clears rotating again.
        if (hostFragment.rotating || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        hostFragment.rotating = true;
        // An angle within 45 degrees of 0 or 180 counts as portrait, e.g. 350 or 200. An angle of
        // 46–134 or 226–314 counts as landscape.
        if (orientation >= 315 || orientation <= 45 || (orientation >= 135 && orientation <= 225)) {
            if (hostFragment.portrait) {
                hostFragment.rotating = false;
                return;
            }
            hostFragment.portrait = true;
            new Handler().postDelayed(new OrientationRunnable(this, 0), 100L);
            return;
        }
        if (hostFragment.portrait) {
            hostFragment.portrait = false;
            new Handler().postDelayed(new OrientationRunnable(this, 1), 100L);
        } else {
            hostFragment.rotating = false;
        }
    }
}
