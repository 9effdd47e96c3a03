/*
 * One dialog cancel listener shared by several owners, where kind decides how target is cast. Kind
 * 0 only calls getClass on a MainActivity. Kind 1 clears exitDialogShowing on a TaskRunnable's
 * owner. Kind 2 clears isDialogShowing on the activity of a DnsAdblockCheckTask reached through a
 * PostedStep. Kind 3 finishes a TvWebViewClient's activity. Any other kind clears
 * UiHelpers.dismissed and finishes the Session's license-callback activity unless it is already
 * finishing.
 */
package app.mirror;

import android.app.Activity;
import android.content.DialogInterface;

import handlers.PostedStep;
import app.session.Session;
import app.ui.LicenseErrorCallback;
import app.ui.UiHelpers;

import de.zallarex.screen.mirroring.app.MainActivity;

public final class SharedCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Its type must match kind, or the cast fails with ClassCastException when the dialog is
     * cancelled.
     */
    public final Object target;

    public final int kind;

    public SharedCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).getClass();
                return;
            case 1:
                ((TaskRunnable) this.target).owner.exitDialogShowing = false;
                return;
            case 2:
                ((DnsAdblockCheckTask) ((PostedStep) this.target).parent).activity.isDialogShowing = false;
                return;
            case 3:
                ((TvWebViewClient) this.target).activity.finish();
                return;
            default:
                UiHelpers.dismissed = false;
                Session session = (Session) this.target;
                if (!((Activity) ((LicenseErrorCallback) session.licenseCallback).context).isFinishing()) {
                    ((Activity) ((LicenseErrorCallback) session.licenseCallback).context).finish();
                    return;
                }
                return;
        }
    }
}
