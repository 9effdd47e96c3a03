// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase: i is the wrapped platform database; a()
// begins a transaction, q() marks it successful, g() ends it.
package y0;

import android.database.sqlite.SQLiteDatabase;

public class b_2 {
  public final SQLiteDatabase i;

  public b_2(SQLiteDatabase database) {
    this.i = database;
  }

  public void a() {
    i.beginTransaction();
  }

  public void q() {
    i.setTransactionSuccessful();
  }

  public void g() {
    i.endTransaction();
  }
}
