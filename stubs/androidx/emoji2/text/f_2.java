// Stand-in for an obfuscated library class under androidx.emoji2.text that is a list's orientation
// helper (RecyclerView's OrientationHelper): b = end of a child, e = start of a child, k = start after
// padding, l = space between the paddings, measured along the list's orientation.
package androidx.emoji2.text;

import android.view.View;
import android.view.ViewGroup;

public class f_2 {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  private final ViewGroup parent;
  private final int orientation;

  public f_2(ViewGroup parent, int orientation) {
    this.parent = parent;
    this.orientation = orientation;
  }

  public int b(View view) {
    return orientation == VERTICAL ? view.getBottom() : view.getRight();
  }

  public int e(View view) {
    return orientation == VERTICAL ? view.getTop() : view.getLeft();
  }

  public int k() {
    return orientation == VERTICAL ? parent.getPaddingTop() : parent.getPaddingLeft();
  }

  public int l() {
    return orientation == VERTICAL ? parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
  }
}
