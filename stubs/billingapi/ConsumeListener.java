// Stand-in for the billing library's consume-response listener.
package billingapi;

public interface ConsumeListener {

  void onConsumeResponse(X0.f_2 billingResult, String purchaseToken);
}
