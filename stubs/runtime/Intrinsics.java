// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics under its shortened member names: a is
// areEqual, b is checkNotNull, g is throwUninitializedPropertyAccessException.
package runtime;

public final class Intrinsics {
  public static boolean a(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  public static void b(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }

  public static void g(String propertyName) {
    throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
  }
}
