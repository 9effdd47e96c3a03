// Stand-in for a Kotlin coroutine context element (CoroutineContext.Element): a context that holds
// only itself, under its own key.
package execution;

import java.util.function.BiFunction;

public interface ContextElement extends ExecutionContext {
  ContextKey getKey();

  @Override
  default ContextElement get(ContextKey key) {
    return getKey().equals(key) ? this : null;
  }

  @Override
  default Object fold(Object initial, BiFunction<Object, ContextElement, Object> operation) {
    return operation.apply(initial, this);
  }

  @Override
  default ExecutionContext minusKey(ContextKey key) {
    return getKey().equals(key) ? EmptyContext.INSTANCE : this;
  }
}
