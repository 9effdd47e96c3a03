package app.anim;

public final class InterpolationUtils {
  private InterpolationUtils() {
  }

  public static String concat(String first, String second) {
    return first + second;
  }
}
