// Stand-in for Kotlin's Result.Failure: the failed outcome, holding its exception.
package outcome;

public final class FailureResult {
  public final Throwable exception;

  public FailureResult(Throwable exception) {
    this.exception = exception;
  }
}
