// Stand-in for RecyclerView's LayoutManager as the app uses it: the number of laid-out children of
// its list, and a child's position in the list.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class ListLayoutManager {
  private final ViewGroup list;

  public ListLayoutManager(ViewGroup list) {
    this.list = list;
  }

  public int getChildCount() {
    return list.getChildCount();
  }

  /** The index of the view among its parent's children; -1 when it has no parent. */
  public static int positionOf(View view) {
    return view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).indexOfChild(view) : -1;
  }
}
