// Stand-in for the AppCompat activity base class.
package f;

import android.app.Activity;

public class h_2 extends Activity {
}
