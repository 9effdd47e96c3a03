package app.billing;

import android.util.Log;

import billingapi.ConsumeListener;

/** Listener of the billing code; kind 28 receives the answer to consuming a purchase. */
public final class PurchaseConsumeListener implements ConsumeListener {

  public final int kind;

  public PurchaseConsumeListener(int kind) {
    this.kind = kind;
  }

  @Override
  public void onConsumeResponse(X0.f_2 billingResult, String purchaseToken) {
    Log.i("BillingManager", "consume " + purchaseToken + ": " + billingResult.a);
  }
}
