// Stand-in for the billing library's purchases-updated listener.
package X0;

import billingapi.BillingResult;

import java.util.List;

public interface j_2 {

  void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
