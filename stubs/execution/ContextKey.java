// Stand-in for the key of a Kotlin coroutine context element (CoroutineContext.Key).
package execution;

public interface ContextKey {
}
