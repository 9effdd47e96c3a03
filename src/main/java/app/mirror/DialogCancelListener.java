package app.mirror;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final HostFragment owner;

    public DialogCancelListener(HostFragment introActivity, int i) {
        this.mode = i;
        this.owner = introActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                this.owner.isDialogShowing = false;
                return;
            case 1:
                this.owner.actionButton.callOnClick();
                return;
            default:
                this.owner.actionButton.callOnClick();
                return;
        }
    }
}
