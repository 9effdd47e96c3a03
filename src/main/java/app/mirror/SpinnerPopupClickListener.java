/*
 * Replaces a spinner's own dropdown with a popup menu anchored on the button. The menu lists the
 * spinner adapter's items, and picks go to PopupMenuClickListener with mode 1 and the spinner.
 */
package app.mirror;

import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;

public final class SpinnerPopupClickListener implements View.OnClickListener {
    public final HostFragment activity;
    public final Button button;
    public final Spinner spinner;

    public SpinnerPopupClickListener(HostFragment activity, Button button, Spinner spinner) {
        this.activity = activity;
        this.button = button;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        // No popup opens when the button or the spinner is null, or when the adapter is null or
        // empty.
        if (this.button != null && this.spinner != null) {
            Adapter adapter = this.spinner.getAdapter();
            if (adapter != null && adapter.getCount() != 0) {
                PopupMenu popupMenu = new PopupMenu(this.activity, this.button);
                
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Id and order both equal the adapter position; String.valueOf turns a null
                    // item into the text "null".
                    popupMenu.getMenu().add(0, i, i, String.valueOf(adapter.getItem(i)));
                }
                
                popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(this.activity, this.spinner, 1));
                popupMenu.show();
            }
        }
    }
}
