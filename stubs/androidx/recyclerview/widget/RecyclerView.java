// Stand-in for androidx.recyclerview.widget.RecyclerView (obfuscated members): O_3 is the item
// animator, p0 whether a pending-animations runner has been posted. Children are stacked top to bottom.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
  public s0.E_2 O_3;
  public boolean p0;

  public RecyclerView(Context context) {
    super(context);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int y = getPaddingTop();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
      y += child.getMeasuredHeight();
    }
  }
}
