// Stand-in for a shrinker-merged Room/SQLite helper class; built with an SQL string and the merged
// class's mode, it serves as the query passed to the database (SimpleSQLiteQuery).
package G;

public final class j_2 {
  public final String sql;
  public final int mode;

  public j_2(String sql, int mode) {
    this.sql = sql;
    this.mode = mode;
  }
}
