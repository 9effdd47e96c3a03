package app.theme;

import android.content.Context;

import app.prefs.PreferenceHelper;

/** Reads the stored appearance choice; 0 means the theme follows the system night mode. */
public final class ThemeSettings {
  private ThemeSettings() {
  }

  public static int getThemeMode(Context context) {
    return PreferenceHelper.getAppearance(context);
  }
}
