// Stand-in for androidx.core's Pools.SimplePool: a small pool holding up to maxPoolSize released objects.
package androidx.core.util;

public class Pool {
  private final Object[] pool;
  private int size;

  public Pool(int maxPoolSize) {
    if (maxPoolSize <= 0) {
      throw new IllegalArgumentException("The max pool size must be > 0");
    }
    pool = new Object[maxPoolSize];
  }

  public Object acquire() {
    if (size == 0) {
      return null;
    }
    Object instance = pool[--size];
    pool[size] = null;
    return instance;
  }

  public boolean release(Object instance) {
    if (size == pool.length) {
      return false;
    }
    pool[size++] = instance;
    return true;
  }
}
