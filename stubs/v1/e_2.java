// Stand-in for the Kotlin runtime's collection helpers (size of a collection, or 10).
package v1;

import java.util.Collection;

public final class e_2 {

  public static int o(Iterable iterable) {
    return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
  }
}
