package util;

public final class InterpolationUtils {
  private InterpolationUtils() {
  }

  /**
   * Linear interpolation from start to end by fraction: (end - startAgain) * fraction + start.
   * PiecewiseInterpolator passes (next, current, fraction, current).
   */
  public static float interpolate(float end, float startAgain, float fraction, float start) {
    return (end - startAgain) * fraction + start;
  }
}
