// Stand-in for RecyclerView's DefaultItemAnimator. Durations in ms: d removals, e moves, f changes,
// addDuration additions. Pending work: h removals, i additions, j moves (g), k changes (f_2).
// Batches being dispatched: l additions, m moves, n changes; q holds the holders whose removal is
// running.
package s0;

import java.util.ArrayList;

public class h_2 extends E_2 {
  public long d = 120;
  public long e = 250;
  public long f = 250;
  public long addDuration = 120;
  public final ArrayList h = new ArrayList();
  public final ArrayList i = new ArrayList();
  public final ArrayList j = new ArrayList();
  public final ArrayList k = new ArrayList();
  public final ArrayList l = new ArrayList();
  public final ArrayList m = new ArrayList();
  public final ArrayList n = new ArrayList();
  public final ArrayList q = new ArrayList();
}
