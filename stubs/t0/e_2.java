// Stand-in for Room's InvalidationTracker: c is the database, d the pending-refresh flag, f the
// statement that clears the invalidated flags, h the observer map (also its lock); a() tells
// whether the database is open for tracking.
package t0;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import n.b_2;

public class e_2 {
  /** Resets every invalidated row of the modification log. */
  public static final class CleanupStatement {
    private final i_2 database;

    public CleanupStatement(i_2 database) {
      this.database = database;
    }

    public void r() {
      database.c.K().i.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1;");
    }
  }

  /** Observer map whose iterator is the SafeIterableMap iterator. */
  public static final class ObserverMap extends LinkedHashMap<Object, d_2> {
    public b_2 iterator() {
      return new b_2(entrySet().iterator());
    }
  }

  public final i_2 c;
  public final AtomicBoolean d = new AtomicBoolean(false);
  public final CleanupStatement f;
  public final ObserverMap h = new ObserverMap();

  public e_2(i_2 database) {
    this.c = database;
    this.f = new CleanupStatement(database);
  }

  public boolean a() {
    return c.c.K().i.isOpen();
  }
}
