// Stand-in for the key of the continuation interceptor (ContinuationInterceptor.Key).
package execution;

public final class InterceptorKey implements ContextKey {
  public static final InterceptorKey INSTANCE = new InterceptorKey();

  private InterceptorKey() {
  }
}
