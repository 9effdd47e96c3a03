package strings;

public final class InterpolationUtils {
  private InterpolationUtils() {
  }

  /** Appends value and suffix to builder and returns the whole text. */
  public static String appendToString(StringBuilder builder, String value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }
}
