// Stand-in for a renamed library class (RecyclerView's State) as the app uses it: the item count.
package recycler;

public class ListState {
  private final int itemCount;

  public ListState(int itemCount) {
    this.itemCount = itemCount;
  }

  public int getItemCount() {
    return itemCount;
  }
}
