// Stand-in for the Mobile Ads banner size, in density-independent pixels.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

  private final int width;

  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** Anchored banner for the given width: about a sixth of it, between 50 and 90 dp high. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getHeightInPixels(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }
}
