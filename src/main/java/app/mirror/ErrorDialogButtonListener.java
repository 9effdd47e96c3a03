package app.mirror;

import android.content.DialogInterface;
import android.view.View;

import de.zallarex.screen.mirroring.app.TvActivity;

public final class ErrorDialogButtonListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ShowErrorDialogTask owner;

    public ErrorDialogButtonListener(ShowErrorDialogTask owner, int i) {
        this.which = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                ShowErrorDialogTask task = this.owner;
                task.owner.activity.loadingView.setVisibility(View.VISIBLE);
                TvActivity activity = task.owner.activity;
                activity.isErrorShown = false;
                activity.isRetrying = false;
                activity.webView.loadUrl("http://screencast.example/?h=1&a=true&r=androidtv&id=" + task.owner.activity.deviceId);
                return;
            default:
                this.owner.owner.activity.finish();
        }
    }
}
