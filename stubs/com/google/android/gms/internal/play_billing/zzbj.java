// Stand-in for the billing library's precondition helper.
package com.google.android.gms.internal.play_billing;

public final class zzbj {

  public static void zzc(Object value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
  }
}
