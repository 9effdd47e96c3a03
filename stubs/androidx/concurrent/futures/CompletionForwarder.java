// Stand-in for the completion handler of the androidx coroutine-to-future adapter: passes a job's
// outcome on to a completer.
package androidx.concurrent.futures;

import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

import kotlinx.coroutines.AsyncJob;

public final class CompletionForwarder implements Consumer<Throwable> {
  public final FutureCompleter completer;
  public final AsyncJob job;

  public CompletionForwarder(FutureCompleter completer, AsyncJob job) {
    this.completer = completer;
    this.job = job;
  }

  @Override
  public void accept(Throwable cause) {
    if (cause == null) {
      completer.set(job.getCompleted());
    } else if (cause instanceof CancellationException) {
      completer.setCancelled();
    } else {
      completer.setException(cause);
    }
  }
}
