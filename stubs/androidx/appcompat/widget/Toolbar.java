// Stand-in for AppCompat's androidx.appcompat.widget.Toolbar (obfuscated members): T is the presenter
// of the expanded action view, x() shows the overflow menu. Built on the platform Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
  public l.W0 T;

  public Toolbar(Context context) {
    super(context);
  }

  public Toolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void x() {
    showOverflowMenu();
  }
}
