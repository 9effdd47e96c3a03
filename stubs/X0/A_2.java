// Stand-in for the billing library's alternative client variant; it behaves like X0.b_2.
package X0;

import android.content.Context;

import G.q_2;

public class A_2 extends b_2 {

  public A_2(q_2 pendingPurchasesParams, Context context, j_2 listener, a_2 builder) {
    super(pendingPurchasesParams, context, listener, builder);
  }

  public A_2(q_2 pendingPurchasesParams, Context context, a_2 builder) {
    super(pendingPurchasesParams, context, builder);
  }
}
