package app.text;

public final class StringAppender {
  private StringAppender() {
  }

  /** Appends value and suffix to builder and returns the whole text. */
  public static String appendToString(StringBuilder builder, String value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }
}
