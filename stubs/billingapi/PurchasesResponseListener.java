// Stand-in for the billing library's listener of a purchases query.
package billingapi;

import java.util.List;

public interface PurchasesResponseListener {

  void onPurchasesUpdated(X0.f_2 billingResult, List purchaseList);
}
