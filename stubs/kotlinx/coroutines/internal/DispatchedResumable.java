// Stand-in for kotlinx.coroutines' DispatchedContinuation: resumes a frame through its dispatcher.
package kotlinx.coroutines.internal;

import execution.Resumable;

import kotlinx.coroutines.Dispatcher;

import suspension.SuspendedFrame;

public final class DispatchedResumable implements Resumable {
  public final Dispatcher dispatcher;
  public final SuspendedFrame frame;

  public DispatchedResumable(Dispatcher dispatcher, SuspendedFrame frame) {
    this.dispatcher = dispatcher;
    this.frame = frame;
  }

  @Override
  public void resumeWith(Object result) {
    // Always dispatches; the library skips dispatching when isDispatchNeeded is false.
    dispatcher.dispatch(frame.context, () -> frame.resumeWith(result));
  }
}
