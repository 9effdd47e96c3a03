package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Helpers for the mirroring service's notification channel. */
public final class a_2 {
  private a_2() {
  }

  /** A low-importance channel with the given id and name. */
  public static NotificationChannel f(String id, String name) {
    return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
  }

  public static void u(NotificationChannel channel) {
    channel.enableVibration(false);
  }

  public static void D(NotificationChannel channel) {
    channel.setSound(null, null);
  }
}
