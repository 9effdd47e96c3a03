package channel;

import android.app.NotificationChannel;

/** Settings of the mirroring service's channel: a silent notification without a badge. */
public final class ChannelConfig {

  public static void configure(NotificationChannel channel) {
    channel.setSound(null, null);
    channel.enableVibration(false);
    channel.setShowBadge(false);
  }
}
