/*
 * Dialog button handler for a load-error prompt on the TV activity, reached through the holder's
 * client, which must be a TvWebViewClient or the casts throw ClassCastException. Kind 0 retries:
 * it shows the loading view, clears errorReported and loadFailed, and reloads the receiver page
 * for the activity's receiverId. Any other kind finishes the activity.
 */
package app.mirror;

import android.content.DialogInterface;
import android.view.View;

import tasks.LoadErrorDialogTask;
import de.zallarex.screen.mirroring.app.TvActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final LoadErrorDialogTask holder;

    public DialogClickHandler(LoadErrorDialogTask holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                LoadErrorDialogTask runnable = this.holder;
                ((TvWebViewClient) runnable.client).activity.loadingView.setVisibility(View.VISIBLE);
                TvActivity activity = ((TvWebViewClient) runnable.client).activity;
                // Both flags are cleared before loadUrl, so the new attempt does not start with
                // the failed load's state.
                activity.errorReported = false;
                activity.loadFailed = false;
                activity.webView.loadUrl("https://castview.example/receiver?h=1&a=true&r=androidtv&id=" + ((TvWebViewClient) runnable.client).activity.receiverId);
                return;
            default:
                ((TvWebViewClient) this.holder.client).activity.finish();
                return;
        }
    }
}
