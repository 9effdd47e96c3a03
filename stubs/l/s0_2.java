// Stand-in for appcompat's DropDownListView, the list of a popup; s is its pending hover-resolve
// runnable, and drawableStateChanged is opened up so that runnable can refresh the drawable state.
package l;

import android.content.Context;
import android.widget.ListView;

public class s0_2 extends ListView {
  public Runnable s;

  public s0_2(Context context) {
    super(context);
  }

  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();
  }
}
