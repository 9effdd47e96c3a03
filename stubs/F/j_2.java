// Stand-in for the billing library's product-details query result.
package F;

import java.util.List;

public class j_2 {

  public final Object i;

  public j_2(List productDetailsList) {
    this.i = productDetailsList;
  }
}
