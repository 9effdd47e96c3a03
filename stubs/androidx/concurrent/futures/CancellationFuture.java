// Stand-in for the completer's cancellation future (ResolvableFuture): set when the consumer
// cancels the completer's future.
package androidx.concurrent.futures;

public final class CancellationFuture extends BaseFuture {
}
