// Stand-in for Firebase Crashlytics: recorded exceptions are written to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return instance;
  }

  public void recordException(Throwable throwable) {
    Log.e("FirebaseCrashlytics", "non-fatal exception", throwable);
  }
}
