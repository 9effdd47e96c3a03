/*
 * On show, disables the dialog's negative button and starts a ButtonCountdown given this listener,
 * that button, its label and the dialog.
 */
package app.mirror;

import android.content.DialogInterface;
import android.widget.Button;


public final class CountdownShowListener implements DialogInterface.OnShowListener {
    public final UiTaskRunnable activityWrapper;

    public CountdownShowListener(UiTaskRunnable activityWrapper) {
        this.activityWrapper = activityWrapper;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The cast requires an androidx AlertDialog; any other dialog type throws
        // ClassCastException here.
        Button button = ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
        String text = button.getText().toString();
        button.setEnabled(false);
        new ButtonCountdown(this, button, text, dialogInterface).start();
    }
}
