// Stand-in for Firebase Analytics: events are written to the Android log while collection is on.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  /** Collection switch. */
  public final Collection a = new Collection();

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(Bundle params, String name) {
    if (a.enabled) {
      Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
  }

  public void a(Bundle params, String name) {
    logEvent(params, name);
  }

  public static class Collection {

    public volatile boolean enabled = true;

    /** Turns collection on or off. */
    public void zzK(Boolean enabled) {
      this.enabled = enabled;
    }
  }
}
