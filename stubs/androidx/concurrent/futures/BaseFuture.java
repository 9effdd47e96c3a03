// Stand-in for a listenable future (AbstractResolvableFuture): completes once with a value, an
// exception or a cancellation, wakes waiting threads and runs its listeners.
package androidx.concurrent.futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BaseFuture implements Future<Object> {
  private boolean done;
  private boolean cancelled;
  private Object value;
  private Throwable exception;
  private FutureListener listeners;

  public boolean set(Object value) {
    return complete(value, null, false);
  }

  public boolean setException(Throwable exception) {
    return complete(null, exception, false);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return complete(null, null, true);
  }

  private boolean complete(Object value, Throwable exception, boolean cancelled) {
    FutureListener list;
    synchronized (this) {
      if (done) {
        return false;
      }
      this.done = true;
      this.value = value;
      this.exception = exception;
      this.cancelled = cancelled;
      list = listeners;
      listeners = null;
      notifyAll();
    }
    // The chain holds the newest listener first; it is reversed so listeners run in the order added.
    FutureListener reversed = null;
    while (list != null) {
      FutureListener next = list.next;
      list.next = reversed;
      reversed = list;
      list = next;
    }
    for (FutureListener listener = reversed; listener != null; listener = listener.next) {
      // Unlike the library future, which logs a RuntimeException thrown by an executor and moves
      // on, this lets the exception propagate, so later listeners do not run.
      listener.executor.execute(listener.task);
    }
    return true;
  }

  /**
   * A null task or executor is not checked here, unlike the library, which throws
   * NullPointerException at once.
   */
  public void addListener(Runnable task, Executor executor) {
    synchronized (this) {
      if (!done) {
        listeners = new FutureListener(task, executor, listeners);
        return;
      }
    }
    executor.execute(task);
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  @Override
  public synchronized boolean isDone() {
    return done;
  }

  @Override
  public synchronized Object get() throws InterruptedException, ExecutionException {
    while (!done) {
      wait();
    }
    return result();
  }

  @Override
  public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    long deadline = System.nanoTime() + unit.toNanos(timeout);
    while (!done) {
      long remaining = deadline - System.nanoTime();
      if (remaining <= 0) {
        throw new TimeoutException();
      }
      TimeUnit.NANOSECONDS.timedWait(this, remaining);
    }
    return result();
  }

  private Object result() throws ExecutionException {
    if (cancelled) {
      throw new CancellationException("Task was cancelled.");
    }
    if (exception != null) {
      throw new ExecutionException(exception);
    }
    return value;
  }
}
