// Stand-in for androidx.transition's TransitionManager: the scene root's next layout changes are
// animated with the transition.
package androidx.transition;

import android.view.ViewGroup;

public final class TransitionManager {
  public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
    android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition.platform());
  }
}
