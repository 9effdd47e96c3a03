// Stand-in for appcompat's MenuItemImpl, a menu item that can hold an expanded action view.
package k;

import android.view.MenuItem;

public interface o extends MenuItem {
}
