// Stand-in for the billing library's connection-state listener.
package billingapi;

public interface BillingStateListener {

  void onBillingSetupFinished(X0.f_2 billingResult);

  void onBillingServiceDisconnected();
}
