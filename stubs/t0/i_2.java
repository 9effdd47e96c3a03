// Stand-in for Room's RoomDatabase: c opens the database (K() is getWritableDatabase), f tells
// whether write-ahead logging is on, h guards closing, g(query) runs a query.
package t0;

import android.database.Cursor;

import G.j_2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import y0.b_2;

public class i_2 {
  /** Stand-in for SupportSQLiteOpenHelper. */
  public interface OpenHelper {
    b_2 K();
  }

  public final OpenHelper c;
  public final boolean f;
  public final ReentrantReadWriteLock h = new ReentrantReadWriteLock();

  public i_2(OpenHelper openHelper, boolean writeAheadLogging) {
    this.c = openHelper;
    this.f = writeAheadLogging;
  }

  public Cursor g(j_2 query) {
    return c.K().i.rawQuery(query.sql, null);
  }
}
