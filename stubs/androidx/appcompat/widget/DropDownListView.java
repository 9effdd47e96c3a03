// Stand-in for AppCompat's DropDownListView, the list of a ListPopupWindow, as the app uses it.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
  private boolean listSelectionHidden;

  public DropDownListView(Context context) {
    super(context);
  }

  /** Hides or shows the selection highlight of the list. */
  public void setListSelectionHidden(boolean hide) {
    listSelectionHidden = hide;
    refreshDrawableState();
  }

  public boolean isListSelectionHidden() {
    return listSelectionHidden;
  }
}
