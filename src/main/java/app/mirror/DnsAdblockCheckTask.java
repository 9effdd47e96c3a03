/*
 * Resolves an ad-serving host and google.com off the UI thread. When the two results point to
 * DNS-level ad blocking, it logs a Firebase Analytics event and posts a PostedStep to the host's
 * UI thread. The host's isDialogShowing flag stops a second step from being posted while one is
 * pending. The task always returns null.
 */
package app.mirror;

import android.os.AsyncTask;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.InetAddress;
import java.net.UnknownHostException;

import handlers.PostedStep;

// Reports a DNS-level ad blocker when google.com resolves but the ad host does not,
// or when the ad host resolves to 0.0.0.0.
public final class DnsAdblockCheckTask extends AsyncTask {
    public final HostFragment activity;

    public DnsAdblockCheckTask(HostFragment activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[])params;
        InetAddress adHostAddress;
        boolean adHostResolved;
        boolean googleResolved;
        // Each lookup catches its own UnknownHostException, so one failed name does not skip the
        // other check.
        try {
            adHostAddress = InetAddress.getByName("googleads.g.doubleclick.net");
            adHostResolved = true;
        }
        catch(UnknownHostException e) {
            e.printStackTrace();
            adHostResolved = false;
            adHostAddress = null;
        }

        try {
            InetAddress.getByName("google.com");
            googleResolved = true;
        }
        catch(UnknownHostException e2) {
            e2.printStackTrace();
            googleResolved = false;
        }

        if((googleResolved || adHostResolved) && (!adHostResolved && googleResolved ||
                adHostAddress != null && "0.0.0.0".equals(adHostAddress.getHostAddress()))) {
            HostFragment activity = this.activity;
            FirebaseAnalytics fa = activity.analytics;
            if (fa != null) {
                fa.a(null, "dns_adblocker");
            }

            // This read happens on the background thread; AdblockDialogListener clears the same
            // flag when its dialog is answered.
            if(!activity.isDialogShowing) {
                activity.runOnUiThread(new PostedStep(this, 27));
            }
        }

        return null;
    }
}
