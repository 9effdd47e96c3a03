// Stand-in for the Play Billing client. It answers unpaid: only a test's own call of
// reportPurchaseForTest makes it report a purchase.
package billingapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

  /** Purchases the account owns; only reportPurchaseForTest adds to it, consuming removes. */
  protected static final List<Purchase> ownedPurchases = new ArrayList<>();

  /** The client that connected last; purchases reported by a test go to its listener. */
  protected static BillingClient connectedClient;

  protected final Handler handler = new Handler(Looper.getMainLooper());

  protected X0.j_2 purchasesListener;

  public abstract BillingResult b(Activity activity, BillingFlowParams flowParams);

  /**
   * Test hook, never called by the app: the account now owns the purchase, and the purchases
   * listener of the last connected client is told of it (code 0) on the main looper.
   */
  public static void reportPurchaseForTest(Purchase purchase) {
    synchronized (ownedPurchases) {
      ownedPurchases.add(purchase);
    }
    BillingClient client = connectedClient;
    if (client != null && client.purchasesListener != null) {
      List purchases = new ArrayList<>();
      purchases.add(purchase);
      X0.j_2 listener = client.purchasesListener;
      client.handler.post(() -> listener.onPurchasesUpdated(new X0.f_2(0, ""), purchases));
    }
  }
}
