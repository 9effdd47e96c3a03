// Stand-in for Kotlin's Continuation: resumes a suspended computation with a result.
package execution;

public interface Resumable {
  void resumeWith(Object result);
}
