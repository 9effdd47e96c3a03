// Stand-in for the AppCompat alert dialog controller's button state: the three button views, the
// messages their clicks send, and the handler that dismisses dialog b.
package f;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class d_2 {

  public DialogInterface b;

  public Handler F;

  public Button i;

  public Message k;

  public Button l;

  public Message n;

  public Button o;

  public Message q;
}
