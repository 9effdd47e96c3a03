// Stand-in for the AndroidX dialog fragment the licence checker may show.
package androidx.fragment.app;

public abstract class p_2 {

  public abstract void dismiss();
}
