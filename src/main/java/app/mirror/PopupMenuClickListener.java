/*
 * Applies a popup-menu choice to the anchor view, using the item id as the index to select. Kind 0
 * treats the anchor as a MultiStateToggleButton; any other kind treats it as a Spinner. Both
 * branches end with the host's refreshSpinners and return true to mark the click consumed. Item
 * ids must be valid positions or values for the anchor.
 */
package app.mirror;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final HostFragment activity;
    public final ViewGroup anchor;

    public PopupMenuClickListener(HostFragment activity, ViewGroup anchor, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                MultiStateToggleButton toggleButton = (MultiStateToggleButton) this.anchor;
                toggleButton.setValue(item.getItemId());
                this.activity.refreshSpinners();
                return true;
            default:
                int itemId = item.getItemId();
                Spinner spinner = (Spinner) this.anchor;
                // Only a different position is applied; picking the current one just refreshes.
                // Example: item 2 on a spinner at position 0 selects position 2, then calls the
                // listener directly with a null view, position 2 and the adapter's id at 2.
                if (itemId != spinner.getSelectedItemPosition()) {
                    spinner.setSelection(itemId, true);
                    AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
                    if (listener != null) {
                        Spinner anchorSpinner = (Spinner) this.anchor;
                        listener.onItemSelected(anchorSpinner, null, itemId, anchorSpinner.getItemIdAtPosition(itemId));
                    }
                }
                this.activity.refreshSpinners();
                return true;
        }
    }
}
