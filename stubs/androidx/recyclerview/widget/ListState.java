// Stand-in for RecyclerView's State as the app uses it: the item count.
package androidx.recyclerview.widget;

public class ListState {
  private final int itemCount;

  public ListState(int itemCount) {
    this.itemCount = itemCount;
  }

  public int getItemCount() {
    return itemCount;
  }
}
