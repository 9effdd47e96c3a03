// Stand-in for the Kotlin runtime's collection helpers (listOf).
package v1;

import java.util.Arrays;
import java.util.List;

public final class d_2 {

  public static List n(Object[] elements) {
    return Arrays.asList(elements);
  }
}
