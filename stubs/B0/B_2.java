// Stand-in for androidx.transition's Transition: j is the duration in ms (-1 keeps the default),
// b(id) adds a target view id. platform() gives the framework transition that does the animating.
package B0;

import android.transition.Transition;

import java.util.ArrayList;

public abstract class B_2 {
  public long j = -1;
  public final ArrayList<Integer> targetIds = new ArrayList<>();

  public void b(int targetId) {
    targetIds.add(targetId);
  }

  protected abstract Transition create();

  public Transition platform() {
    Transition transition = create();
    if (j >= 0) {
      transition.setDuration(j);
    }
    for (int targetId : targetIds) {
      transition.addTarget(targetId);
    }
    return transition;
  }
}
