// Stand-in for the end listener of a DefaultItemAnimator removal: resets the view's alpha and drops
// the holder from the running removals.
package s0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class c_2 extends AnimatorListenerAdapter {
  public final h_2 animator;
  public final W_2 holder;
  public final ViewPropertyAnimator animation;
  public final View view;

  public c_2(h_2 animator, W_2 holder, ViewPropertyAnimator animation, View view) {
    this.animator = animator;
    this.holder = holder;
    this.animation = animation;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator unused) {
    animation.setListener(null);
    view.setAlpha(1f);
    animator.q.remove(holder);
  }
}
