/*
 * Handles a pick in the appearance list opened by SharedClickListener kind 5 by comparing which
 * with the index that was saved when the list was built. While HostFragment reports an active
 * session, the change goes through a second confirm dialog whose buttons carry the list dialog and
 * the picked index.
 */
package app.mirror;

import android.content.DialogInterface;

import app.prefs.PreferenceHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    /**
     * The saved appearance index at the time the list opened.
     */
    public final int selectedIndex;

    public ChoiceClickListener(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Re-picking the current index only closes the dialog. Without a running session the choice is saved immediately
        // without confirmation.
        if (which == this.selectedIndex) {
            dialog.dismiss();
        } else if (HostFragment.sessionActive) {
            // Ask for confirmation before changing the appearance
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
            f.b_2 params = (f.b_2) builder.b;
            params.e = params.a.getText(R.string.appearance_confirm_title);
            params.g = params.a.getText(R.string.appearance_confirm_message);
            // The save listener keeps the list dialog, not the confirm dialog, so saving closes
            // the list; the cancel button gets DialogActionListener kind 1 with the same list
            // dialog.
            ChoiceSaveListener saveListener = new ChoiceSaveListener(dialog, which);
            params.h = params.a.getText(R.string.appearance_confirm_save);
            params.i = saveListener;
            DialogActionListener cancelListener = new DialogActionListener(dialog, 1);
            params.j = params.a.getText(android.R.string.cancel);
            params.k = cancelListener;
            builder.a().show();
        } else {
            PreferenceHelper.setAppearance(HostFragment.context, which);
            dialog.dismiss();
        }
    }
}
