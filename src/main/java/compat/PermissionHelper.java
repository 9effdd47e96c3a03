/*
 * Thin wrappers over the platform and AndroidX runtime-permission calls, taking the context or
 * activity explicitly.
 */
package compat;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission calls. */
public final class PermissionHelper {

  /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
  public static int checkSelfPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    // The answer arrives later in the activity's onRequestPermissionsResult with the same
    // requestCode.
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
    // Calls the Activity method directly, which exists from API 23.
    return activity.shouldShowRequestPermissionRationale(permission);
  }
}
