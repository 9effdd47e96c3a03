/*
 * Cancel listener for TvActivity dialogs: cancelling finishes the activity, and the zero and
 * nonzero kind branches both do exactly that, so kind has no effect on the outcome.
 */
package app.mirror;

import android.content.DialogInterface;

import de.zallarex.screen.mirroring.app.TvActivity;

public final class TvCancelListener implements DialogInterface.OnCancelListener {

    public final TvActivity activity;

    public final int kind;

    public TvCancelListener(TvActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        if (this.kind != 0) {
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }
}
