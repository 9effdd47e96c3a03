// Stand-in for the Kotlin runtime's no-argument function type.
package D1;

public interface a_2 {

  Object a();
}
