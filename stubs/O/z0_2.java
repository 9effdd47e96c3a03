// Stand-in for the implementation inside androidx.core's WindowInsetsCompat; f(typeMask) is
// getInsets. The mask uses WindowInsetsCompat.Type bits (1 status bars, 2 navigation bars, 4 caption
// bar, 8 IME, 16 system gestures, 32 mandatory system gestures, 64 tappable element, 128 display
// cutout).
package O;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

import G.f_2;

public final class z0_2 {
  public final WindowInsets insets;

  public z0_2(WindowInsets insets) {
    this.insets = insets;
  }

  public f_2 f(int typeMask) {
    if (insets == null) {
      return new f_2(0, 0, 0, 0);
    }
    if (Build.VERSION.SDK_INT < 30) {
      return new f_2(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
    Insets result = insets.getInsets(toPlatformTypes(typeMask));
    return new f_2(result.left, result.top, result.right, result.bottom);
  }

  private static int toPlatformTypes(int typeMask) {
    int types = 0;
    if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
    if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
    if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
    if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
    if ((typeMask & 16) != 0) types |= WindowInsets.Type.systemGestures();
    if ((typeMask & 32) != 0) types |= WindowInsets.Type.mandatorySystemGestures();
    if ((typeMask & 64) != 0) types |= WindowInsets.Type.tappableElement();
    if ((typeMask & 128) != 0) types |= WindowInsets.Type.displayCutout();
    return types;
  }
}
