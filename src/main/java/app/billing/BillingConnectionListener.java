package app.billing;

import billingapi.BillingStateListener;

/**
 * Connection listener of BillingManager (kind 16). A finished setup marks the manager ready and
 * loads the product details; a failed setup stores the error, which keeps isReady() false.
 */
public final class BillingConnectionListener implements BillingStateListener {

  public final BillingManager manager;

  public final int kind;

  public BillingConnectionListener(BillingManager manager, int kind) {
    this.manager = manager;
    this.kind = kind;
  }

  @Override
  public void onBillingSetupFinished(X0.f_2 billingResult) {
    manager.setupFinished = true;
    if (billingResult.a == 0) {
      manager.errorMessage = null;
      manager.queryProductDetails();
    } else {
      manager.errorMessage = "Setup - Error: " + billingResult.a;
    }
  }

  @Override
  public void onBillingServiceDisconnected() {
    this.manager.setupFinished = false;
  }
}
