package app.text;

public final class StringBuilders {
  private StringBuilders() {
  }

  /** A new StringBuilder starting with text. */
  public static StringBuilder from(String text) {
    return new StringBuilder(text);
  }
}
