// Stand-in for Play services' availability check: services are reported available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Always returns 0, unlike the real class, which checks the device's Play services.
 */
public class GoogleApiAvailability {

  private static final GoogleApiAvailability instance = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return instance;
  }

  /** 0 means available. */
  public int isGooglePlayServicesAvailable(Context context) {
    return 0;
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
  }
}
