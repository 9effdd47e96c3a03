// Stand-in for the class whose name tags a completer while a job's completion handler is being
// attached (the androidx coroutine-to-future adapter); only its class object is used.
package androidx.concurrent.futures;

public final class FutureAttacher {
}
