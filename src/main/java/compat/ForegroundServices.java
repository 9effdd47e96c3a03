package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Starts a service in the foreground as a media-projection service (API 29 and up). */
public final class ForegroundServices {
  private ForegroundServices() {
  }

  public static void startMediaProjection(Service service, Notification notification) {
    service.startForeground(11111, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
  }
}
