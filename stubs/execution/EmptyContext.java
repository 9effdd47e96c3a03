// Stand-in for Kotlin's EmptyCoroutineContext: the context without elements.
package execution;

import java.util.function.BiFunction;

/**
 * Unlike Kotlin's EmptyCoroutineContext, this is not Serializable.
 */
public final class EmptyContext implements ExecutionContext {
  public static final EmptyContext INSTANCE = new EmptyContext();

  private EmptyContext() {
  }

  @Override
  public ContextElement get(ContextKey key) {
    return null;
  }

  @Override
  public Object fold(Object initial, BiFunction<Object, ContextElement, Object> operation) {
    return initial;
  }

  @Override
  public ExecutionContext minusKey(ContextKey key) {
    return this;
  }
}
