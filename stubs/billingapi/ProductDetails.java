// Stand-in for the billing library's product details, read from their JSON form.
package billingapi;

import org.json.JSONObject;

public class ProductDetails {

  public final JSONObject b;

  /** Product id. */
  public final String c;

  public Offer offer;

  public ProductDetails(JSONObject json) {
    this.b = json;
    this.c = json.optString("productId");
  }

  /** Offer of this product, or null when it has none. */
  public Offer a() {
    return offer;
  }

  public static class Offer {

    /** Offer token. */
    public final String a;

    public Offer(String offerToken) {
      this.a = offerToken;
    }
  }
}
