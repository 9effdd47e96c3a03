// Stand-in for Room's InvalidationTracker.ObserverWrapper, the entry value of the tracker's observer
// map.
package t0;

public class d_2 {
}
