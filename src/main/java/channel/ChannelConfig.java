package channel;

import android.app.NotificationChannel;

/** The mirroring service's channel shows no badge (sound and vibration are turned off before). */
public final class ChannelConfig {

  public static void configure(NotificationChannel channel) {
    channel.setShowBadge(false);
  }
}
