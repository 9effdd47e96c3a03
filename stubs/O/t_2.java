// Stand-in for androidx.core's OnApplyWindowInsetsListener; n is onApplyWindowInsets.
package O;

import android.view.View;

public interface t_2 {
  B0_2 n(View view, B0_2 insets);
}
