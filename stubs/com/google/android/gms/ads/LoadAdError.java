// Stand-in for the Mobile Ads load error. No ad is ever served here: every load fails with code
// 3, no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

  public static final int ERROR_CODE_NO_FILL = 3;

  public LoadAdError(int code, String message) {
    super(code, message);
  }

  /** Posts the no-fill answer of a load to the main looper. */
  public static void postNoFill(LoadFailure failure) {
    new Handler(Looper.getMainLooper()).post(() -> failure.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
  }

  public interface LoadFailure {

    void onAdFailedToLoad(LoadAdError error);
  }
}
