/*
 * Handles a dialog cancel for a HostFragment, based on mode.
 */
package app.mirror;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final HostFragment owner;

    public DialogCancelListener(HostFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // Mode 0 only clears the showing flag, so another dialog may be opened later.
                this.owner.isDialogShowing = false;
                return;
            case 1:
                // Modes 1 and higher act as if the fragment's action button were pressed, running
                // its click listener.
                this.owner.actionButton.callOnClick();
                return;
            default:
                this.owner.actionButton.callOnClick();
                return;
        }
    }
}
