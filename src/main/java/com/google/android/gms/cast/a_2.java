package com.google.android.gms.cast;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/** Small helpers shared by many app classes (formatting, analytics bundles, snackbar text). */
public final class a_2 {
  private a_2() {
  }

  /** prefix + first + separator + second, e.g. "Invalid preview size: 640x480". */
  public static String g(int first, int second, String prefix, String separator) {
    return prefix + first + separator + second;
  }

  public static String l(String prefix, int value) {
    return prefix + value;
  }

  /** At most max characters of text, starting at start. */
  public static String m(String text, int max, int start) {
    return text.substring(start, Math.min(text.length(), start + max));
  }

  /** Styles the snackbar's text view (colour, line limit) and shows the snackbar. */
  public static void p(TextView textView, int color, int maxLines, Snackbar snackbar) {
    textView.setTextColor(color);
    textView.setMaxLines(maxLines);
    snackbar.j();
  }

  /** Puts builder + value into bundle under key. */
  public static void t(StringBuilder builder, String value, Bundle bundle, String key) {
    builder.append(value);
    bundle.putString(key, builder.toString());
  }
}
