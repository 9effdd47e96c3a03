// Stand-in for kotlinx.coroutines' Deferred: a job with a result and completion handlers.
package kotlinx.coroutines;

import java.util.function.Consumer;

public interface AsyncJob {
  /** The handler receives null on success, otherwise the cause of the failure or cancellation. */
  void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Consumer<Throwable> handler);

  Object getCompleted();
}
