// Stand-in for AppCompat's ListPopupWindow as the app uses it: its drop-down list.
package androidx.appcompat.widget;

public class ListPopupWindow {
  public DropDownListView dropDownList;
}
