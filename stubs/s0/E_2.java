// Stand-in for RecyclerView's ItemAnimator, the base of the animator that runs item changes.
package s0;

public abstract class E_2 {
}
