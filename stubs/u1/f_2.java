// Stand-in for the Kotlin runtime's Unit value.
package u1;

public final class f_2 {

  public static final f_2 c = new f_2();

  private f_2() {
  }

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
