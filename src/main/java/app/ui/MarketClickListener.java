package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tasks.UiTask;

public final class       MarketClickListener implements DialogInterface.OnClickListener {
                             public final int      action;
                             /**
                              * host.target must be a LicenseErrorCallback, and its context must be
                              * an Activity for the finish paths, or the casts throw
                              * ClassCastException.
                              */
                             public final UiTask   host;

                             public MarketClickListener(final UiTask host, int action) {
                                 this.action = action;
                                 this.host = host;
                             }


        @Override
        public final         void            onClick(DialogInterface dialogInterface, int which) {
            // The dialog's button index is ignored; only the constructor's action picks the
            // branch.
            switch (this.action) {
                case 0:
                    UiHelpers.dismissed = false;

                    try {
                        ((LicenseErrorCallback)host.target).context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ((LicenseErrorCallback)host.target).context.getPackageName())));
                        return;
                    } catch (ActivityNotFoundException notFoundException) {
                        // With no app able to handle the store link, the activity is finished
                        // instead, unless it is already finishing.
                        if (!((Activity) ((LicenseErrorCallback)host.target).context).isFinishing()) {
                            ((Activity) ((LicenseErrorCallback)host.target).context).finish();
                        }
                        return;
                    }
                case 1:
                    UiHelpers.dismissed = false;

                    if (!((Activity) ((LicenseErrorCallback)host.target).context).isFinishing()) {
                        ((Activity) ((LicenseErrorCallback)host.target).context).finish();
                    }
                    return;
                // Identical to case 0, so every action other than 1 opens the store page.
                default:
                    UiHelpers.dismissed = false;

                    try {
                        ((LicenseErrorCallback)host.target).context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ((LicenseErrorCallback)host.target).context.getPackageName())));
                        return;
                    } catch (ActivityNotFoundException notFoundException) {
                        if (!((Activity) ((LicenseErrorCallback)host.target).context).isFinishing()) {
                            ((Activity) ((LicenseErrorCallback)host.target).context).finish();
                        }
                        return;
                    }
            }
        }
}
