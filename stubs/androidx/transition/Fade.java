// Stand-in for androidx.transition's Fade: fades target views in and out as their visibility changes.
package androidx.transition;

public class Fade extends Transition {
  @Override
  protected android.transition.Transition create() {
    return new android.transition.Fade();
  }
}
