/*
 * Starts the stored intent from the host when a dialog button is clicked; every kind, 0 to 2 and
 * the default, makes the same startActivity call, so the outcome does not depend on kind.
 */
package app.mirror;

import android.content.DialogInterface;
import android.content.Intent;

public final class LaunchIntentListener implements DialogInterface.OnClickListener {
    public final HostFragment activity;
    public final Intent intent;
    public final int kind;

    public LaunchIntentListener(HostFragment activity, Intent intent, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.startActivity(intent);
                break;
            case 1:
                activity.startActivity(intent);
                break;
            case 2:
                activity.startActivity(intent);
                break;
            default:
                activity.startActivity(intent);
                break;
        }
    }
}
