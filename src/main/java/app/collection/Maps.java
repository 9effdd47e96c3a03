package app.collection;

import java.util.HashMap;

public final class Maps {
  private Maps() {
  }

  /** A new mutable map holding the one given pair. */
  public static HashMap hashMapOf(String key, String value) {
    HashMap map = new HashMap();
    map.put(key, value);
    return map;
  }
}
