// Stand-in for RecyclerView's FastScroller: c and d are the thumb and track drawables, s the list
// view they are drawn on, z the show/hide animator and A its state (0 hidden, 1 showing, 2 shown,
// 3 hiding).
package s0;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public class k_2 {
  public final Drawable c;
  public final Drawable d;
  public final View s;
  public final ValueAnimator z = ValueAnimator.ofFloat(0f, 1f);
  public int A;

  public k_2(View list, Drawable thumb, Drawable track) {
    this.s = list;
    this.c = thumb;
    this.d = track;
  }
}
