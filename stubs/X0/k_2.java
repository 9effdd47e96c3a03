// Stand-in for the billing library's product-details query parameters.
package X0;

import java.util.List;

public class k_2 {

  /** Products asked for, each an X0.l_2. */
  public List a;
}
