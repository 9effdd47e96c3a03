// Stand-in for Kotlin's equality intrinsic (Intrinsics.areEqual).
package runtime;

public final class Checks {
  public static boolean areEqual(Object first, Object second) {
    return Intrinsics.a(first, second);
  }
}
