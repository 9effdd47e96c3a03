// Stand-in for the billing library's result object under its obfuscated name.
package X0;

import billingapi.BillingResult;

public class f_2 extends BillingResult {

  public f_2(int responseCode, String debugMessage) {
    super(responseCode, debugMessage);
  }
}
