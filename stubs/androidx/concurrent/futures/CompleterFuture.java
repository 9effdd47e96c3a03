// Stand-in for the future handed out by a completer (CallbackToFutureAdapter.SafeFuture): its result
// lives in delegate, and cancelling it tells the completer's cancellation future.
package androidx.concurrent.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CompleterFuture implements Future<Object> {
  /**
   * Held strongly here, while the library's future keeps its completer only through a weak
   * reference.
   */
  public final FutureCompleter completer;
  public final BaseFuture delegate = new BaseFuture();

  public CompleterFuture(FutureCompleter completer) {
    this.completer = completer;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    boolean cancelled = delegate.cancel(mayInterruptIfRunning);
    if (cancelled) {
      completer.cancellationFuture.set(null);
    }
    return cancelled;
  }

  public void addListener(Runnable task, Executor executor) {
    delegate.addListener(task, executor);
  }

  @Override
  public boolean isCancelled() {
    return delegate.isCancelled();
  }

  @Override
  public boolean isDone() {
    return delegate.isDone();
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    return delegate.get();
  }

  @Override
  public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.get(timeout, unit);
  }
}
