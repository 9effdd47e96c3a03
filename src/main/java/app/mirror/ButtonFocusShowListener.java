/*
 * Runs when an AlertDialog becomes visible: it clears the background of the action buttons fetched
 * with ids -1, -2 and -3, gives each one a FocusHighlightListener, and then moves focus to the -3
 * button. A zero kind passes listener kind 0; any other value passes 1.
 */
package app.mirror;

import android.content.DialogInterface;
import android.widget.Button;

/**
 * Styles the dialog buttons once it is shown. The only difference between kinds is the
 * FocusHighlightListener kind they attach.
 */
public final class ButtonFocusShowListener implements DialogInterface.OnShowListener {

    public final int kind;

    public final androidx.appcompat.app.AlertDialog dialog;

    public ButtonFocusShowListener(androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dl) {
        if (this.kind != 0) {
            Button[] buttons = {this.dialog.g(-1), this.dialog.g(-2), this.dialog.g(-3)};
            // Null entries are skipped, so the remaining buttons are still styled.
            for (int i = 0; i < 3; i++) {
                Button button = buttons[i];
                if (button != null) {
                    // Colour 0 is fully transparent ARGB, so the button has no fill of its own.
                    button.setBackgroundColor(0);
                    button.setOnFocusChangeListener(new FocusHighlightListener(1));
                }
            }
            // requestFocusFromTouch is added so the -3 button gets focus even in touch mode.
            this.dialog.g(-3).requestFocus();
            this.dialog.g(-3).requestFocusFromTouch();
        } else {
            Button[] buttons = {this.dialog.g(-1), this.dialog.g(-2), this.dialog.g(-3)};
            for (int i = 0; i < 3; i++) {
                Button button = buttons[i];
                if (button != null) {
                    button.setBackgroundColor(0);
                    button.setOnFocusChangeListener(new FocusHighlightListener(0));
                }
            }
            this.dialog.g(-3).requestFocus();
            this.dialog.g(-3).requestFocusFromTouch();
        }
    }
}
