// Stand-in for AppCompat's tooltip helper for API 26 and up (TooltipCompat.Api26Impl).
package androidx.appcompat.widget;

import android.view.View;

public class TooltipApi26 {
  public static void setTooltipText(View view, CharSequence tooltipText) {
    view.setTooltipText(tooltipText);
  }
}
