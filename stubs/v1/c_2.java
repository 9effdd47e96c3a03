// Stand-in for the Kotlin runtime's collection helpers (toList).
package v1;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

  public static List q(Iterable iterable) {
    List list = new ArrayList<>();
    for (Object item : iterable) {
      list.add(item);
    }
    return list;
  }
}
