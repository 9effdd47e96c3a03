// Stand-in for one product of a product-details query.
package X0;

import N1.p_2;

public class l_2 {

  public final p_2 a;

  public l_2(p_2 product) {
    this.a = product;
  }
}
