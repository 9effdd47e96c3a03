// Stand-in for androidx.transition's TransitionManager; a is beginDelayedTransition: the scene root's
// next layout changes are animated with the transition.
package B0;

import android.transition.TransitionManager;
import android.view.ViewGroup;

public final class F_2 {
  public static void a(ViewGroup sceneRoot, B_2 transition) {
    TransitionManager.beginDelayedTransition(sceneRoot, transition.platform());
  }
}
