// Stand-in for DefaultItemAnimator's batch runnables, merged into one class; the mode picks the
// batch kind: 0 moves (views slide back from their offset), 1 changes (old views fade out),
// 2 additions (new views fade in). The finished batch leaves the animator's list.
package s0;

import java.util.ArrayList;

public class b_2 implements Runnable {
  public final h_2 animator;
  public final ArrayList batch;
  public final int mode;

  public b_2(h_2 animator, ArrayList batch, int mode) {
    this.animator = animator;
    this.batch = batch;
    this.mode = mode;
  }

  @Override
  public void run() {
    for (Object item : batch) {
      switch (mode) {
        case 0:
          ((g) item).a.a.animate().translationX(0f).translationY(0f).setDuration(animator.e).start();
          break;
        case 1:
          ((f_2) item).a.a.animate().alpha(0f).setDuration(animator.f).start();
          break;
        default:
          ((W_2) item).a.animate().alpha(1f).setDuration(animator.addDuration).start();
          break;
      }
    }
    batch.clear();
    (mode == 0 ? animator.m : mode == 1 ? animator.n : animator.l).remove(batch);
  }
}
