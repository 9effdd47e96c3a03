// Stand-in for the Kotlin coroutine context (kotlin.coroutines.CoroutineContext): an immutable set
// of elements, each stored under its key.
package execution;

import java.util.function.BiFunction;

public interface ExecutionContext {
  ContextElement get(ContextKey key);

  Object fold(Object initial, BiFunction<Object, ContextElement, Object> operation);

  ExecutionContext minusKey(ContextKey key);
}
