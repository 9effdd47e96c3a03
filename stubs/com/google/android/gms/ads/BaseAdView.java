// Stand-in for the Mobile Ads banner view: an empty frame; every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * loadAd never fetches an ad, unlike the real banner view; it posts a no-fill failure instead.
 */
public class BaseAdView extends FrameLayout {

  private AdListener adListener;

  private AdSize adSize;

  private String adUnitId;

  public BaseAdView(Context context) {
    super(context);
  }

  public void setAdListener(AdListener listener) {
    this.adListener = listener;
  }

  public void setAdSize(AdSize size) {
    this.adSize = size;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    AdListener listener = this.adListener;
    if (listener != null) {
      LoadAdError.postNoFill(listener::onAdFailedToLoad);
    }
  }

  public void destroy() {
    removeAllViews();
    adListener = null;
  }
}
