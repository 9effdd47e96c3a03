// Stand-in for the AppCompat alert dialog parameters held by MaterialAlertDialogBuilder.b, under
// their obfuscated field names.
package f;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class b_2 {

  /** Context of the dialog. */
  public final Context a;

  /** Icon resource id, 0 for none. */
  public int c;

  /** Title. */
  public CharSequence e;

  /** Message. */
  public CharSequence g;

  /** Positive button text and listener. */
  public CharSequence h;

  public DialogInterface.OnClickListener i;

  /** Negative button text and listener. */
  public CharSequence j;

  public DialogInterface.OnClickListener k;

  /** Neutral button text and listener. */
  public CharSequence l;

  public DialogInterface.OnClickListener m;

  /** Cancelable. */
  public boolean n = true;

  /** Dismiss listener. */
  public DialogInterface.OnDismissListener o;

  /** Cancel listener. */
  public DialogInterface.OnCancelListener p;

  /** List items, or r: list adapter; s hears the item clicked. */
  public CharSequence[] q;

  public ListAdapter r;

  public DialogInterface.OnClickListener s;

  /** Custom view. */
  public View t;

  /** Single-choice list, with v the checked item. */
  public boolean u;

  public int v = -1;

  public b_2(Context context) {
    this.a = context;
  }
}
