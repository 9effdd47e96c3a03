// Stand-in for the billing library's product-details-response listener.
package billingapi;

public interface ProductDetailsListener {

  void onProductDetailsResponse(X0.f_2 billingResult, F.j_2 queryProductDetailsResult);
}
