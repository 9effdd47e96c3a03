// Stand-in for the Toolbar's expanded-action-view presenter; i is the currently expanded item, or
// null.
package l;

import k.o;

public class W0 {
  public o i;
}
