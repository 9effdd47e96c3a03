// Stand-in for Kotlin's reflective access to Throwable.addSuppressed (null where it is missing).
package reflection;

import java.lang.reflect.Method;

public final class ThrowableMethods {
  public static final Method addSuppressed = find();

  private static Method find() {
    try {
      return Throwable.class.getMethod("addSuppressed", Throwable.class);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }
}
