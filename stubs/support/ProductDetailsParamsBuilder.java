// Stand-in for the billing library's builder of per-product purchase-flow parameters.
package support;

public class ProductDetailsParamsBuilder {

  public final int kind;

  public final boolean flag;

  public Object productDetails;

  public String offerToken;

  public ProductDetailsParamsBuilder(int kind, boolean flag) {
    this.kind = kind;
    this.flag = flag;
  }
}
