package app.billing;

import com.android.billingclient.api.Purchase;

import de.zallarex.screen.mirroring.app.MainActivity;

/** Hands one purchase to the activity on the UI thread (kind 4). */
public final class PurchaseRunnable implements Runnable {

  public final MainActivity activity;

  public final Purchase purchase;

  public final int kind;

  public PurchaseRunnable(MainActivity activity, Purchase purchase, int kind) {
    this.activity = activity;
    this.purchase = purchase;
    this.kind = kind;
  }

  @Override
  public void run() {
    activity.handlePurchase(purchase);
  }
}
