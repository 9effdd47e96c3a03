// Stand-in for the waiter node of a listenable future (AbstractFuture.Waiter): a waiting thread and
// the next node.
package futures;

public final class FutureWaiter {
  public volatile Thread thread;
  public volatile FutureWaiter next;
}
