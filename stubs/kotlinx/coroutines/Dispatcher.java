// Stand-in for kotlinx.coroutines' CoroutineDispatcher: an interceptor that runs blocks on its own
// threads.
package kotlinx.coroutines;

import execution.ExecutionContext;
import execution.Interceptor;

public abstract class Dispatcher implements Interceptor {
  public abstract void dispatch(ExecutionContext context, Runnable block);
}
