/*
 * Shows a popup menu anchored on the button that lists the strings of the arrayResId resource, and
 * hands the pick to PopupMenuClickListener with mode 0 and the toggle.
 */
package app.mirror;

import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

public final class StringArrayPopupClickListener implements View.OnClickListener {
    public final HostFragment activity;
    public final Button button;
    public final int arrayResId;
    public final MultiStateToggleButton toggle;

    public StringArrayPopupClickListener(HostFragment activity, Button button, int arrayResId, MultiStateToggleButton toggle) {
        this.activity = activity;
        this.button = button;
        this.arrayResId = arrayResId;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when the button or the toggle is null, or when the array is empty.
        if (this.button != null && this.toggle != null) {
            HostFragment activity = this.activity;
            String[] stringArray = activity.getResources().getStringArray(this.arrayResId);
            
            if (stringArray != null && stringArray.length != 0) {
                PopupMenu popupMenu = new PopupMenu(activity, this.button);
                
                for (int i = 0; i < stringArray.length; i++) {
                    // Both the id and the order are the array index, so a picked item's id equals
                    // its position, e.g. the third string has id 2.
                    popupMenu.getMenu().add(0, i, i, stringArray[i]);
                }
                
                popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(activity, this.toggle, 0));
                popupMenu.show();
            }
        }
    }
}
