// Stand-in for appcompat's MenuBuilder: w() stops and v() restarts dispatching item changes, so a
// batch of changes is reported once.
package k;

import android.view.Menu;

public interface m_2 extends Menu {
  void w();

  void v();
}
