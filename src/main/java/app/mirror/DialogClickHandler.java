package app.mirror;

import android.content.DialogInterface;
import android.view.View;

import callbacks.SslRetryRunnable;
import de.zallarex.screen.mirroring.app.TvActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int which;
    public final SslRetryRunnable holder;

    public DialogClickHandler(SslRetryRunnable holder, int i) {
        this.which = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                SslRetryRunnable runnable = this.holder;
                ((TvWebViewClient) runnable.client).activity.loadingView.setVisibility(View.VISIBLE);
                TvActivity activity = ((TvWebViewClient) runnable.client).activity;
                activity.isErrorShown = false;
                activity.isRetrying = false;
                activity.webView.loadUrl("http://screencast.example/?h=1&a=true&r=androidtv&id=" + ((TvWebViewClient) runnable.client).activity.deviceId);
                return;
            default:
                ((TvWebViewClient) this.holder.client).activity.finish();
                return;
        }
    }
}
