package app.popup;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/** A drop-down list shown in a popup window (the list, its adapter and the window). */
public class PopupListDialog {
  public ListView listView;
  public ListAdapter adapter;
  public PopupWindow popupWindow;

  public void dismiss() {
    popupWindow.dismiss();
  }
}
