// Stand-in for the Kotlin runtime's null-check helpers.
package E1;

public final class f_2 {

  /** Checks that an expression's value is not null. */
  public static void d(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }

  /** Checks that a parameter is not null. */
  public static void e(Object value, String parameterName) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
    }
  }

  /** Throws for a lateinit property read before it was set. */
  public static void g(String propertyName) {
    throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
  }
}
