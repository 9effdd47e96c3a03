package compat;

import android.app.Activity;
import android.content.Context;

/** Runtime permission calls. */
public final class PermissionHelper {

  /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
  public static int checkSelfPermission(Context context, String permission) {
    return C.i_2.a(context, permission);
  }

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    C.i_2.h(activity, permissions, requestCode);
  }

  public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
    return activity.shouldShowRequestPermissionRationale(permission);
  }
}
