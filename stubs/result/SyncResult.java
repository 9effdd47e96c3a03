// Stand-in for ActivityResultContract.SynchronousResult: a result known without starting an intent.
package result;

public final class SyncResult {
  public final Object value;

  public SyncResult(Object value) {
    this.value = value;
  }
}
