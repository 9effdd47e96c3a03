// Stand-in for Play services' asynchronous task, here always already finished; completion
// listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

  private final boolean successful;

  private final TResult result;

  public Task(boolean successful, TResult result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public TResult getResult() {
    return result;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
