/*
 * Follows a TV activity's WebView page through loading and logs failures with
 * TvActivity.logMessage. It tracks whether every request of the current page was secure, focuses
 * the page and sends it codec settings when it finishes. Load, HTTP and certificate errors are all
 * logged. Shared activity flags tie the methods together: stopped blocks page-finished work,
 * errorReported stops later error logging, and loadFailed lets only the first matching https
 * failure hide the WebView and schedule an error dialog after three seconds. Of the two
 * onReceivedError overloads, the legacy one acts only below API 23.
 */
package app.mirror;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.TvActivity;

import f.b_2;

import tasks.LoadErrorDialogTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public final class TvWebViewClient extends WebViewClient {
    public final TvActivity activity;

    public TvWebViewClient(TvActivity tvActivity) {
        this.activity = tvActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Each page starts secure until shouldInterceptRequest sees a plain-http request.
        this.activity.pageSecure = true;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        TvActivity tvActivity = this.activity;
        // Once the activity is stopped, a finished page is not focused, logged or sent codecs.
        if (tvActivity.stopped) {
            return;
        }
        // Focusing the WebView lets key presses reach the page.
        webView.requestFocus(View.FOCUS_DOWN);
        // pageLoadLogged makes "page loaded" appear once for the activity, however many pages
        // finish.
        if (!tvActivity.pageLoadLogged) {
            TvActivity.logMessage(tvActivity, "page loaded");
            tvActivity.pageLoadLogged = true;
        }
        // Builds a call such as setCodecs('a','b','c','d','e') from the five codec fields. The
        // null callback drops any return value.
        tvActivity.webView.evaluateJavascript("setCodecs('" + tvActivity.firstCodec + "','" + tvActivity.secondCodec + "','" + tvActivity.thirdCodec + "','" + tvActivity.fourthCodec + "','" + tvActivity.fifthCodec + "')", null);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Set on every branch that does not return. Scheme and path keep "no url" unless the URL
        // has a host.
        String urlHost;
        String path = "no url";
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        String urlScheme = "no url";
        if (webResourceRequest.getUrl() != null) {
            // Errors for about:blank return before any logging or flag change.
            if (webResourceRequest.getUrl().toString() == null || !webResourceRequest.getUrl().toString().equals("about:blank")) {
                if (webResourceRequest.getUrl().getHost() != null) {
                    String scheme = webResourceRequest.getUrl().getScheme();
                    String host = webResourceRequest.getUrl().getHost();
                    path = webResourceRequest.getUrl().getPath();
                    urlHost = host;
                    urlScheme = scheme;
                } else {
                    urlHost = "no url";
                }
            } else {
                return;
            }
        } else {
            urlHost = "no url";
        }
        TvActivity tvActivity = this.activity;
        if (!tvActivity.errorReported) {
            StringBuilder sb2 = new StringBuilder("Error:");
            sb2.append(webResourceError.getErrorCode());
            sb2.append("|");
            sb2.append((Object) webResourceError.getDescription());
            sb2.append("|");
            sb2.append(urlHost);
            sb2.append(path);
            TvActivity.logMessage(tvActivity, sb2.toString());
            // Only an exact "http" scheme sets errorReported, so https errors keep being logged
            // until one http error occurs. The flag is shared with the legacy overload.
            if (urlScheme.equals("http")) {
                tvActivity.errorReported = true;
            }
            // Only the first https failure on a host containing this text starts the failure path;
            // loadFailed also blocks TvWebChromeClient from showing the WebView again.
            if (!tvActivity.loadFailed && urlScheme.equals("https") && urlHost.contains("castview.example")) {
                tvActivity.loadFailed = true;
                View view = tvActivity.webView;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    tvActivity.webView.setVisibility(View.GONE);
                }
                // After 3000 ms on the main looper, LoadErrorDialogTask gets this client, the
                // error and the request.
                new Handler(Looper.getMainLooper()).postDelayed(new LoadErrorDialogTask(this, webResourceError, webResourceRequest, 9, false), 3000L);
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Logged on every HTTP error with no errorReported check. A 404 "Not Found" for host h
        // gives "HttpError:404|Not Found|h".
        StringBuilder sb = new StringBuilder("HttpError:");
        sb.append(webResourceResponse.getStatusCode());
        sb.append("|");
        sb.append((Object) webResourceResponse.getReasonPhrase());
        sb.append("|");
        sb.append(webResourceRequest.getUrl() != null ? webResourceRequest.getUrl().getHost() : "no url");
        TvActivity.logMessage(this.activity, sb.toString());
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String sb;
        String str;
        int primaryError = sslError.getPrimaryError();
        TvActivity tvActivity = this.activity;
        String string = tvActivity.getResources().getString(R.string.cert_header_title);
        // At level 14 and above the URL comes straight from the error.
        if (tvActivity.sdkInt >= 14) {
            sb = sslError.getUrl();
        } else {
            // Older platforms: take the URL from the error's text form
            String sslError2 = sslError.toString();
            // " on URL: " is nine characters, so adding 9 starts the substring just after the
            // marker.
            sb = sslError2.substring(sslError2.lastIndexOf(" on URL: ") + 9);
        }
        String notSecureText = tvActivity.getResources().getString(R.string.cert_display_dialog_message_tv);
        String helpText = tvActivity.getResources().getString(R.string.cert_error_help);
        // SSL_DATE_INVALID does not say which bound failed, so the current time is compared with
        // the end date. Later than it gives the expired text with that date; otherwise the
        // not-yet-valid text with the start date.
        if (primaryError == SslError.SSL_DATE_INVALID) {
            Date time = Calendar.getInstance().getTime();
            Date date = sslError.getCertificate().getValidNotAfterDate();
            if (time.after(date)) {
                str = String.format(tvActivity.getResources().getString(R.string.cert_expired_message), sb, date.toString());
            } else {
                str = String.format(tvActivity.getResources().getString(R.string.cert_not_yet_valid_message), sb, sslError.getCertificate().getValidNotBeforeDate().toString());
            }
        } else if (primaryError == SslError.SSL_EXPIRED) {
            str = String.format(tvActivity.getResources().getString(R.string.cert_expired_message), sb, sslError.getCertificate().getValidNotAfterDate().toString());
        } else if (primaryError == SslError.SSL_IDMISMATCH) {
            str = String.format(tvActivity.getResources().getString(R.string.cert_name_mismatch_message), sb, sslError.getCertificate().getIssuedTo().getCName());
        } else if (primaryError == SslError.SSL_INVALID) {
            str = String.format(tvActivity.getResources().getString(R.string.cert_other_error_message), sb);
        } else if (primaryError == SslError.SSL_NOTYETVALID) {
            str = String.format(tvActivity.getResources().getString(R.string.cert_not_yet_valid_message), sb, sslError.getCertificate().getValidNotBeforeDate().toString());
        } else {
            // An unknown error code leaves the text empty, so the message starts with a space and
            // then the not-secure text.
            str = primaryError == SslError.SSL_UNTRUSTED ? String.format(tvActivity.getResources().getString(R.string.cert_untrusted_message), sb) : "";
        }
        try {
            // The SSL handler goes to DialogActionListener, and a cancel goes to
            // SharedCancelListener mode 3. The dialog is cancelable, so back can close it.
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
            b_2 alertDialogParams = (b_2) materialAlertDialogBuilder.b;
            alertDialogParams.g = str + " " + notSecureText + "\n\n" + helpText;
            alertDialogParams.e = string;
            alertDialogParams.h = alertDialogParams.a.getText(android.R.string.ok);
            alertDialogParams.i = new DialogActionListener(sslErrorHandler, 8);
            Dialog dialog = materialAlertDialogBuilder.a();
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new SharedCancelListener(this, 3));
            dialog.show();
        } catch (WindowManager.BadTokenException unused) {
            Log.e("de.zallarex.screen.mirroring.app.TvActivity", "Fail to display Dialog (BadTokenException)");
        }
        String url = sslError.getUrl();
        // If the URL cannot be parsed, the full URL string is logged; a null or empty URL is
        // logged as it is.
        if (!TextUtils.isEmpty(url)) {
            try {
                url = new URL(sslError.getUrl()).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        String sb2 = sslError.toString();
        // The error text is shortened before logging. An input such as "primary error: 3
        // certificate: Issued to: x;\n" becomes "3|to:x;".
        TvActivity.logMessage(tvActivity, "sslError: " + url + "|" + (!TextUtils.isEmpty(sb2) ? sb2.replace("primary error: ", "").replace(" certificate: ", "|").replace("Issued ", "").replace("\n", "").replace(": ", ":").replace("; ", ";") : sb2));
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            // Any plain-http request marks the page as not secure
            if (webResourceRequest.getUrl().toString().toLowerCase().startsWith("http://")) {
                this.activity.pageSecure = false;
            }
        } catch (Exception unused) {
        }
        // Returning null lets the WebView load each request itself; this method only observes.
        return null;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        TvActivity tvActivity = this.activity;
        // On newer platforms the request overload's super call forwards main-frame errors here, so
        // this check stops them from being handled twice.
        if (tvActivity.sdkInt < 23) {
            String str3 = "no url";
            String str4 = "no url";
            String path = "no url";
            if (!TextUtils.isEmpty(str2)) {
                try {
                    // Only the first URL construction can throw, and if it does, host, protocol
                    // and path all stay "no url".
                    str4 = new URL(str2).getHost();
                    str3 = new URL(str2).getProtocol();
                    path = new URL(str2).getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (str4.equals("about:blank")) {
                    return;
                }
            }
            if (!tvActivity.errorReported) {
                TvActivity.logMessage(tvActivity, "Error:" + i + "|" + str + "|" + str4 + path);
                // Unlike the request overload, contains("http") also matches https, so any http or
                // https error stops later error logging.
                if (!TextUtils.isEmpty(str3) && str3.contains("http")) {
                    tvActivity.errorReported = true;
                }
                // Same failure path as the request overload, but the task receives the code, the
                // description and the failing URL.
                if (!tvActivity.loadFailed && !TextUtils.isEmpty(str3) && str3.contains("https") && str4.contains("castview.example")) {
                    tvActivity.loadFailed = true;
                    View view = tvActivity.webView;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        tvActivity.webView.setVisibility(View.GONE);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new ShowErrorDialogTask(this, i, str, str2), 3000L);
                }
            }
        }
    }
}
