// Stand-in for the billing client builder.
package X0;

import android.content.Context;

public class a_2 {

  public final Context context;

  /** Pending-purchases parameters. */
  public Object b;

  /** Purchases listener. */
  public Object c;

  public boolean alternativeClient;

  public a_2(Context context) {
    this.context = context;
  }

  /** Whether the alternative client variant is to be built. */
  public boolean a() {
    return alternativeClient;
  }
}
