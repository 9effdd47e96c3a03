// Stand-in for the listener node of a listenable future (AbstractResolvableFuture.Listener): a
// task, its executor and the next node.
package androidx.concurrent.futures;

import java.util.concurrent.Executor;

public final class FutureListener {
  public final Runnable task;
  public final Executor executor;
  public FutureListener next;

  public FutureListener(Runnable task, Executor executor, FutureListener next) {
    this.task = task;
    this.executor = executor;
    this.next = next;
  }
}
