// Stand-in for the iterator of androidx's SafeIterableMap: walks the map's entries.
package n;

import java.util.Iterator;
import java.util.Map;

public class b_2 implements Iterator<Map.Entry> {
  private final Iterator<? extends Map.Entry> entries;

  public b_2(Iterator<? extends Map.Entry> entries) {
    this.entries = entries;
  }

  @Override
  public boolean hasNext() {
    return entries.hasNext();
  }

  @Override
  public Map.Entry next() {
    return entries.next();
  }
}
