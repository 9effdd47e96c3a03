// Stand-in for the billing library's pending-purchases parameters.
package G;

public class q_2 {

  public final int kind;

  public q_2(int kind) {
    this.kind = kind;
  }
}
