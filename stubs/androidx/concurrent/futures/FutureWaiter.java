// Stand-in for the waiter node of a listenable future (AbstractResolvableFuture.Waiter): a waiting
// thread and the next node.
package androidx.concurrent.futures;

public final class FutureWaiter {
  public volatile Thread thread;
  public volatile FutureWaiter next;
}
