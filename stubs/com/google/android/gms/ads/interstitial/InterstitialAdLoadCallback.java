// Stand-in for the Mobile Ads interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

  public void onAdLoaded(Object ad) {
  }

  public void onAdFailedToLoad(LoadAdError error) {
  }
}
