// Stand-in for ActivityResultContract.SynchronousResult: a result known without starting an intent.
package androidx.activity.result.contract;

public final class SyncResult {
  public final Object value;

  public SyncResult(Object value) {
    this.value = value;
  }
}
