// Stand-in for androidx.core's WindowInsetsCompat, backed by the platform WindowInsets: a is the
// implementation that answers inset queries, b is CONSUMED (no insets).
package O;

import android.view.WindowInsets;

public final class B0_2 {
  public static final B0_2 b = new B0_2(null);

  public final z0_2 a;

  public B0_2(WindowInsets insets) {
    this.a = new z0_2(insets);
  }
}
