// Stand-in for a renamed library class (AppCompat's spinner popup) as the app uses it: its drop-down list.
package widget;

public class SpinnerHolder {
  public ListPopup popup;
}
