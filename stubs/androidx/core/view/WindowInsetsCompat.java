// Stand-in for androidx.core's WindowInsetsCompat, backed by the platform WindowInsets: impl is the
// implementation that answers inset queries, CONSUMED has no insets.
package androidx.core.view;

import android.os.Build;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
  public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(null);

  public final Impl impl;

  public WindowInsetsCompat(WindowInsets insets) {
    this.impl = new Impl(insets);
  }

  /**
   * The implementation inside WindowInsetsCompat; getInsets(typeMask) uses WindowInsetsCompat.Type
   * bits (1 status bars, 2 navigation bars, 4 caption bar, 8 IME, 16 system gestures, 32 mandatory
   * system gestures, 64 tappable element, 128 display cutout).
   */
  public static final class Impl {
    public final WindowInsets insets;

    public Impl(WindowInsets insets) {
      this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
      if (insets == null) {
        return new Insets(0, 0, 0, 0);
      }
      if (Build.VERSION.SDK_INT < 30) {
        return new Insets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
      }
      android.graphics.Insets result = insets.getInsets(toPlatformTypes(typeMask));
      return new Insets(result.left, result.top, result.right, result.bottom);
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
}
