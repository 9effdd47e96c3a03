// Stand-in for CallbackToFutureAdapter.Completer: completes its future; tag names the source for
// debugging.
package androidx.concurrent.futures;

public final class FutureCompleter {
  public Object tag;
  public CompleterFuture future;
  public CancellationFuture cancellationFuture;

  public boolean set(Object value) {
    return future.delegate.set(value);
  }

  public boolean setException(Throwable exception) {
    return future.delegate.setException(exception);
  }

  public boolean setCancelled() {
    return future.delegate.cancel(true);
  }
}
