// Stand-in for Play Core's review manager: a request yields a review token, and launching the
// review flow finishes at once without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class zzd {

  public final zzi service;

  public zzd(zzi service) {
    this.service = service;
  }

  /** Requests the review flow. */
  public Task<ReviewInfo> b() {
    return new Task<>(true, new ReviewInfo());
  }

  /** Launches the review flow. */
  public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
    return new Task<>(true, null);
  }
}
