/*
 * Dialog button handler that reaches its host through the holder's parent, which must be a
 * DnsAdblockCheckTask, or the cast throws ClassCastException. Both branches clear isDialogShowing,
 * which DnsAdblockCheckTask checks before posting again.
 */
package app.mirror;

import android.content.DialogInterface;

import handlers.PostedStep;

public final class AdblockDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PostedStep holder;

    public AdblockDialogListener(PostedStep holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Kind 0 records the purchase source string on the host before calling
            // setConnected(false), so the host already holds it during that call.
            case 0: {
                HostFragment activity = ((DnsAdblockCheckTask)this.holder.parent).activity;
                activity.isDialogShowing = false;
                activity.purchaseSource = "popup_external_adblocker_detected";
                activity.setConnected(false);
                return;
            }
            // Any kind other than 0 closes the host.
            default: {
                HostFragment activity = ((DnsAdblockCheckTask)this.holder.parent).activity;
                activity.isDialogShowing = false;
                activity.finish();
            }
        }
    }
}
