/*
 * Reveals the TV activity's WebView once a page reports full progress, as long as loading hasn't
 * been stopped or failed.
 */
package app.mirror;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import de.zallarex.screen.mirroring.app.TvActivity;

public final class TvWebChromeClient extends WebChromeClient {
    public final TvActivity activity;

    public TvWebChromeClient(TvActivity tvActivity) {
        this.activity = tvActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        // Only 100 matters; partial progress changes nothing.
        if (i == 100) {
            TvActivity tvActivity = this.activity;
            if (tvActivity.stopped || tvActivity.loadFailed) {
                return;
            }
            View view = tvActivity.webView;
            // Acts only while the WebView is hidden, so later 100 reports on a visible view do
            // nothing.
            if (view == null || view.getVisibility() != View.GONE) {
                return;
            }
            tvActivity.webView.setVisibility(View.VISIBLE);
            tvActivity.loadingView.setVisibility(View.GONE);
        }
    }
}
