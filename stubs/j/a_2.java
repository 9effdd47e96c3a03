// Stand-in for appcompat's ActionMode; a() is finish().
package j;

public interface a_2 {
  void a();
}
