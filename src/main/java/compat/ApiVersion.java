package compat;

import android.os.Build;

/** The platform API level the app runs on. */
public final class ApiVersion {
  public static final Integer sdkInt = Build.VERSION.SDK_INT;
}
