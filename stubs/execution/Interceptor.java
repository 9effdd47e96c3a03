// Stand-in for Kotlin's ContinuationInterceptor: the context element stored under InterceptorKey.
package execution;

public interface Interceptor extends ContextElement {
  @Override
  default ContextKey getKey() {
    return InterceptorKey.INSTANCE;
  }
}
