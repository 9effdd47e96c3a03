// Stand-in for androidx.transition's Transition: duration is in ms (-1 keeps the default), addTarget
// adds a target view id. platform() gives the framework transition that does the animating.
package androidx.transition;

import java.util.ArrayList;

public abstract class Transition {
  public long duration = -1;
  public final ArrayList<Integer> targetIds = new ArrayList<>();

  public void addTarget(int targetId) {
    targetIds.add(targetId);
  }

  protected abstract android.transition.Transition create();

  public android.transition.Transition platform() {
    android.transition.Transition transition = create();
    if (duration >= 0) {
      transition.setDuration(duration);
    }
    for (int targetId : targetIds) {
      transition.addTarget(targetId);
    }
    return transition;
  }
}
