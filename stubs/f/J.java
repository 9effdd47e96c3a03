// Stand-in for appcompat's ToolbarActionBar: m is the window callback that fills the panel menu,
// e0() returns the toolbar's menu.
package f;

import android.view.Menu;
import android.view.Window;

public class J {
  public final Window.Callback m;
  public final Menu menu;

  public J(Window.Callback callback, Menu menu) {
    this.m = callback;
    this.menu = menu;
  }

  public Menu e0() {
    return menu;
  }
}
