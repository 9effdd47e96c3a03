// Stand-in for androidx.core's ViewCompat; a is its static map from views to their property
// animators.
package O;

import java.util.WeakHashMap;

public final class V_2 {
  public static final WeakHashMap a = new WeakHashMap();
}
