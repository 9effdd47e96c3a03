/*
 * Joins two strings and any object into one string by concatenation.
 */
package text;

public final class InterpolationUtils {
  private InterpolationUtils() {
  }

  public static String concat(String first, String second, Object third) {
    return first + second + third;
  }
}
