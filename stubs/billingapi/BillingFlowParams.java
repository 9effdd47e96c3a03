// Stand-in for the billing library's purchase-flow parameters.
package billingapi;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {

  public boolean a;

  public Object b;

  public List c;

  public ArrayList d;
}
