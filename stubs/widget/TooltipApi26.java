// Stand-in for a renamed library class (AppCompat's tooltip helper for API 26 and up).
package widget;

import android.view.View;

public class TooltipApi26 {
  public static void setTooltipText(View view, CharSequence tooltipText) {
    view.setTooltipText(tooltipText);
  }
}
