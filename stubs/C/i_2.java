// Stand-in for androidx.core's ContextCompat/ActivityCompat permission helpers: a is
// checkSelfPermission, h is requestPermissions.
package C;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class i_2 {
  public static int a(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }

  public static void h(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
