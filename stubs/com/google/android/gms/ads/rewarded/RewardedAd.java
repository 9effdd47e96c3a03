// Stand-in for the Mobile Ads rewarded ad: loading always fails with no fill, so no instance
// ever exists.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAd {

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    LoadAdError.postNoFill(callback::onAdFailedToLoad);
  }

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity, Object rewardListener);
}
