// Stand-in for the billing library's timeout of a purchases query: the listener hears of the
// timeout with no purchases.
package C;

import billingapi.PurchasesResponseListener;

import com.google.android.gms.internal.play_billing.zzbw;

import X0.b_2;

public class f_2 implements Runnable {

  public final b_2 client;

  public final PurchasesResponseListener listener;

  public final int kind;

  public f_2(b_2 client, PurchasesResponseListener listener, int kind) {
    this.client = client;
    this.listener = listener;
    this.kind = kind;
  }

  @Override
  public void run() {
    listener.onPurchasesUpdated(new X0.f_2(-3, "Timeout"), zzbw.zzk());
  }
}
