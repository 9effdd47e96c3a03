// Stand-in for the billing library's result of a billing call: response code and debug message.
package billingapi;

public class BillingResult {

  public final int a;

  public final String c;

  public BillingResult(int responseCode, String debugMessage) {
    this.a = responseCode;
    this.c = debugMessage;
  }
}
