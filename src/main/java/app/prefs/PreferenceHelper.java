package app.prefs;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * The appearance choice (0 follows the system, 1 light, 2 dark), stored under one key that
 * app.theme.ThemeSettings reads as well, and handed to the system's per-app night mode.
 */
public final class PreferenceHelper {
  public static final String APPEARANCE_KEY = "appearance";

  private PreferenceHelper() {
  }

  public static int getAppearance(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(APPEARANCE_KEY, 0);
  }

  public static void setAppearance(Context context, int appearance) {
    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putInt(APPEARANCE_KEY, appearance).commit();
    // UiModeManager.MODE_NIGHT_AUTO, MODE_NIGHT_NO and MODE_NIGHT_YES are 0, 1 and 2, the same
    // order as the choices.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
      if (uiModeManager != null) {
        uiModeManager.setApplicationNightMode(appearance);
      }
    }
  }
}
