// Stand-in for the Play Billing client. It talks to no store: the account owns nothing unless a
// test reports a purchase (billingapi.BillingClient.reportPurchaseForTest), product details are
// answered for the ids asked, and every purchase flow ends as cancelled by the user (code 1).
// Answers arrive on the main looper.
package X0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import billingapi.BillingClient;
import billingapi.BillingFlowParams;
import billingapi.BillingResult;
import billingapi.BillingStateListener;
import billingapi.ConsumeListener;
import billingapi.ProductDetails;
import billingapi.ProductDetailsListener;

import com.android.billingclient.api.Purchase;

import G.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 extends BillingClient {

  public final q_2 pendingPurchasesParams;

  public final Context context;

  public boolean connected;

  public b_2(q_2 pendingPurchasesParams, Context context, j_2 listener, a_2 builder) {
    this.pendingPurchasesParams = pendingPurchasesParams;
    this.context = context;
    this.purchasesListener = listener;
  }

  public b_2(q_2 pendingPurchasesParams, Context context, a_2 builder) {
    this.pendingPurchasesParams = pendingPurchasesParams;
    this.context = context;
  }

  /** Starts the connection; the listener hears that setup finished. */
  public void d(BillingStateListener listener) {
    connected = true;
    connectedClient = this;
    handler.post(() -> listener.onBillingSetupFinished(new f_2(0, "")));
  }

  /** Whether the client is connected. */
  public boolean x() {
    return connected;
  }

  /** Queries the details of the products in params. */
  public void c(k_2 params, ProductDetailsListener listener) {
    f_2 result;
    List details = new ArrayList<>();
    if (connected) {
      result = new f_2(0, "");
      for (Object product : params.a) {
        try {
          JSONObject json = new JSONObject();
          json.put("productId", ((l_2) product).a.i);
          json.put("type", "inapp");
          json.put("packageName", context.getPackageName());
          details.add(new ProductDetails(json));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    } else {
      result = new f_2(-1, "Service disconnected");
    }
    F.j_2 queryResult = new F.j_2(details);
    handler.post(() -> listener.onProductDetailsResponse(result, queryResult));
  }

  /** Consumes the purchase whose token is in consumeParams. */
  public void a(N1.p_2 consumeParams, ConsumeListener listener) {
    String token = consumeParams.i;
    boolean owned = false;
    synchronized (ownedPurchases) {
      Iterator<Purchase> it = ownedPurchases.iterator();
      while (it.hasNext()) {
        if (it.next().b().equals(token)) {
          it.remove();
          owned = true;
        }
      }
    }
    f_2 result = !connected ? new f_2(-1, "Service disconnected") : owned ? new f_2(0, "") : new f_2(8, "Item not owned");
    handler.post(() -> listener.onConsumeResponse(result, token));
  }

  /** Launches the purchase flow; the user cancels it. */
  @Override
  public BillingResult b(Activity activity, BillingFlowParams flowParams) {
    f_2 result = connected ? new f_2(1, "User canceled") : new f_2(-1, "Service disconnected");
    j_2 listener = this.purchasesListener;
    if (listener != null) {
      handler.post(() -> listener.onPurchasesUpdated(result, null));
    }
    return result;
  }

  /** Purchases the account owns. */
  public List queryOwnedPurchases() {
    synchronized (ownedPurchases) {
      return new ArrayList<>(ownedPurchases);
    }
  }

  /** Handler that receives timeouts. */
  public Handler l() {
    return handler;
  }

  /** Executor of asynchronous calls. */
  public Executor e() {
    return handler::post;
  }

  /**
   * Runs task on executor; if it has not finished after timeoutMillis, it is cancelled and
   * onTimeout runs on handler. Returns the running task.
   */
  public static Future f(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, Executor executor) {
    FutureTask future = new FutureTask<>(task);
    executor.execute(future);
    handler.postDelayed(() -> {
      if (!future.isDone()) {
        future.cancel(true);
        onTimeout.run();
      }
    }, timeoutMillis);
    return future;
  }

  /** Result given when an asynchronous call could not be started. */
  public f_2 o() {
    return connected ? new f_2(6, "Error") : new f_2(-1, "Service disconnected");
  }

  /** Logs a failed call. */
  public void A(int call, f_2 billingResult, Object reason) {
    Log.w("BillingClient", "call " + call + " failed: " + billingResult.a + " " + reason);
  }
}
