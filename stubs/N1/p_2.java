// Stand-in for the billing library's small parameter holder: kind 1 carries a purchase token to
// consume, kind 2 a product id to query.
package N1;

public class p_2 {

  public final int kind;

  public String i;

  public p_2(int kind) {
    this.kind = kind;
  }
}
