/*
 * Save button of the appearance confirm dialog: it writes the captured choice through
 * PreferenceHelper, then dismisses the captured dialog.
 */
package app.mirror;

import android.content.DialogInterface;

import app.prefs.PreferenceHelper;

public final class ChoiceSaveListener implements DialogInterface.OnClickListener {

    public final int choice;
    public final DialogInterface dialog;

    public ChoiceSaveListener(DialogInterface dialog, int choice) {
        this.choice = choice;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.setAppearance(HostFragment.context, this.choice);
        // this.dialog is the appearance list captured at construction, not the dialog argument of
        // this click.
        this.dialog.dismiss();
    }
}
