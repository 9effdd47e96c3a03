// Stand-in for a shrinker-merged class of Kotlin lambdas that landed in this package; the mode picks
// the lambda. Mode 3 is the fold step of CoroutineContext.plus: it adds an element to the
// accumulated context, replacing one with the same key and keeping the interceptor last.
package okhttp3;

import execution.CombinedContext;
import execution.ContextElement;
import execution.EmptyContext;
import execution.ExecutionContext;
import execution.InterceptorKey;

import java.util.function.BiFunction;

public final class a_2 implements BiFunction<Object, ContextElement, Object> {
  public final int mode;

  public a_2(int mode) {
    this.mode = mode;
  }

  @Override
  public Object apply(Object accumulated, ContextElement element) {
    switch (mode) {
      case 3: {
        ExecutionContext removed = ((ExecutionContext) accumulated).minusKey(element.getKey());
        if (removed == EmptyContext.INSTANCE) {
          return element;
        }
        ContextElement interceptor = removed.get(InterceptorKey.INSTANCE);
        if (interceptor == null) {
          return new CombinedContext(removed, element);
        }
        ExecutionContext left = removed.minusKey(InterceptorKey.INSTANCE);
        if (left == EmptyContext.INSTANCE) {
          return new CombinedContext(element, interceptor);
        }
        return new CombinedContext(new CombinedContext(left, element), interceptor);
      }
      default:
        throw new UnsupportedOperationException("mode " + mode);
    }
  }
}
