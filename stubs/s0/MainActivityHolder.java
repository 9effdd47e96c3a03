// Stand-in for a library object the billing UI task creates and drops.
package s0;

public class MainActivityHolder {

  public MainActivityHolder() {
  }
}
