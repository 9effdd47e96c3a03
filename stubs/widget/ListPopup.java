// Stand-in for a renamed library class (AppCompat's drop-down list of a popup) as the app uses it.
package widget;

import android.content.Context;
import android.widget.ListView;

public class ListPopup extends ListView {
  private boolean listSelectionHidden;

  public ListPopup(Context context) {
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
