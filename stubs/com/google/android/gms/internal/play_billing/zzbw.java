// Stand-in for the billing library's immutable-list helpers.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzbw {

  public static List zzj(List list) {
    return Collections.unmodifiableList(new ArrayList<>(list));
  }

  public static List zzk() {
    return Collections.emptyList();
  }
}
