// Stand-in for Kotlin's ContinuationImpl: the frame of a suspended function, with its context and
// its cached intercepted continuation.
package suspension;

import execution.ExecutionContext;
import execution.Resumable;

public abstract class SuspendedFrame implements Resumable {
  public final ExecutionContext context;
  public Resumable intercepted;

  protected SuspendedFrame(ExecutionContext context) {
    this.context = context;
  }
}
