// Stand-in for DefaultItemAnimator's MoveInfo, a pending move; a is the moved holder, whose view has
// been offset by translation to its old place.
package s0;

public class g {
  public final W_2 a;

  public g(W_2 holder) {
    this.a = holder;
  }
}
