/*
 * Button handler for TvActivity dialogs: any click finishes the activity, whichever button was
 * pressed and whatever kind was given, since both branches call finish.
 */
package app.mirror;

import android.content.DialogInterface;

import de.zallarex.screen.mirroring.app.TvActivity;

public final class TvClickListener implements DialogInterface.OnClickListener {

    public final TvActivity activity;

    public final int kind;

    public TvClickListener(TvActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind != 0) {
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }
}
