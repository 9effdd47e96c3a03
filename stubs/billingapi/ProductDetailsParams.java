// Stand-in for the billing library's per-product parameters of a purchase flow.
package billingapi;

import support.ProductDetailsParamsBuilder;

public class ProductDetailsParams {

  public final ProductDetails a;

  public final String offerToken;

  public ProductDetailsParams(ProductDetailsParamsBuilder builder) {
    this.a = (ProductDetails) builder.productDetails;
    this.offerToken = builder.offerToken;
  }
}
