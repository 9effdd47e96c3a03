// Stand-in for androidx.transition's Fade: fades target views in and out as their visibility changes.
package B0;

import android.transition.Fade;
import android.transition.Transition;

public class u_2 extends B_2 {
  @Override
  protected Transition create() {
    return new Fade();
  }
}
