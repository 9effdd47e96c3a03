/*
 * Buttons for the dialog built by ShowErrorDialogTask, which wires kind 0 to retry and kind 1 to
 * exit. Retry shows the loading view, clears errorReported and loadFailed, and reloads the
 * receiver page for the TV activity's receiverId. Exit finishes the activity.
 */
package app.mirror;

import android.content.DialogInterface;
import android.view.View;

import de.zallarex.screen.mirroring.app.TvActivity;

public final class ErrorDialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ShowErrorDialogTask owner;

    public ErrorDialogButtonListener(ShowErrorDialogTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ShowErrorDialogTask task = this.owner;
                task.owner.activity.loadingView.setVisibility(View.VISIBLE);
                TvActivity activity = task.owner.activity;
                // The flags are cleared before loadUrl, so the new attempt starts without the
                // failed load's state.
                activity.errorReported = false;
                activity.loadFailed = false;
                activity.webView.loadUrl("https://castview.example/receiver?h=1&a=true&r=androidtv&id=" + task.owner.activity.receiverId);
                return;
            default:
                this.owner.owner.activity.finish();
        }
    }
}
