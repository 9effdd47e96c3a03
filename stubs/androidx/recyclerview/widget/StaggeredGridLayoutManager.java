// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (obfuscated members): B0() is
// the posted gap check, which asks its RecyclerView for a new layout when gaps were found.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
  public RecyclerView recyclerView;
  public boolean gapsDetected;

  public boolean B0() {
    if (!gapsDetected || recyclerView == null) {
      return false;
    }
    gapsDetected = false;
    recyclerView.requestLayout();
    return true;
  }
}
