// Stand-in for AppCompat's DropDownListView, the list of a ListPopupWindow, as the app uses it;
// resolveHoverRunnable is its pending hover-resolve runnable, and drawableStateChanged is opened up
// so that runnable can refresh the drawable state.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
  public Runnable resolveHoverRunnable;
  private boolean listSelectionHidden;

  public DropDownListView(Context context) {
    super(context);
  }

  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();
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
