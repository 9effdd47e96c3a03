// Stand-in for the billing library's purchases query: tells the listener which purchases of the
// given product type the account owns.
package X0;

import billingapi.PurchasesResponseListener;

import java.util.concurrent.Callable;

public class q_2 implements Callable<Object> {

  public final b_2 client;

  public final PurchasesResponseListener listener;

  public final String productType;

  public q_2(b_2 client, PurchasesResponseListener listener, String productType) {
    this.client = client;
    this.listener = listener;
    this.productType = productType;
  }

  @Override
  public Object call() {
    listener.onPurchasesUpdated(new f_2(0, ""), client.queryOwnedPurchases());
    return null;
  }
}
