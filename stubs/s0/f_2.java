// Stand-in for DefaultItemAnimator's ChangeInfo, a pending change; a is the holder of the old
// content, which fades out.
package s0;

public class f_2 {
  public final W_2 a;

  public f_2(W_2 oldHolder) {
    this.a = oldHolder;
  }
}
