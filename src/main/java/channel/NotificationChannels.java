package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Helpers for the mirroring service's notification channel. */
public final class NotificationChannels {
  private NotificationChannels() {
  }

  /** A low-importance channel with the given id and name. */
  public static NotificationChannel createLowImportance(String id, String name) {
    return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
  }

  public static void disableVibration(NotificationChannel channel) {
    channel.enableVibration(false);
  }

  public static void disableSound(NotificationChannel channel) {
    channel.setSound(null, null);
  }
}
