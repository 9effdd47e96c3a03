// Stand-in for Kotlin's CombinedContext: a context of several elements, kept as a left context plus
// one element.
package execution;

import java.util.function.BiFunction;

/**
 * Unlike Kotlin's CombinedContext, equals is not overridden, so contexts with equal elements
 * compare by identity.
 */
public final class CombinedContext implements ExecutionContext {
  public final ExecutionContext left;
  public final ContextElement element;

  public CombinedContext(ExecutionContext left, ContextElement element) {
    this.left = left;
    this.element = element;
  }

  @Override
  public ContextElement get(ContextKey key) {
    ContextElement found = element.get(key);
    return found != null ? found : left.get(key);
  }

  @Override
  public Object fold(Object initial, BiFunction<Object, ContextElement, Object> operation) {
    return operation.apply(left.fold(initial, operation), element);
  }

  @Override
  public ExecutionContext minusKey(ContextKey key) {
    if (element.get(key) != null) {
      return left;
    }
    ExecutionContext newLeft = left.minusKey(key);
    if (newLeft == left) {
      return this;
    }
    return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
  }
}
