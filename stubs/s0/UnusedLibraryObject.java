// Stand-in for a library object the billing UI task creates and drops; nothing reads it.
package s0;

public class UnusedLibraryObject {

  public UnusedLibraryObject() {
  }
}
