package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Collects the parts of a notification on a channel and builds it with Notification.Builder. The
 * notification object holds icon, time and flags until build.
 */
public final class NotificationBuilder {
  private static final int MAX_TEXT_LENGTH = 5120;

  public final Context context;
  public final String channelId;
  public final Notification notification = new Notification();
  public CharSequence contentTitle;
  public CharSequence contentText;
  public PendingIntent contentIntent;
  public int priority;
  public String category;

  public NotificationBuilder(Context context, String channelId) {
    this.context = context;
    this.channelId = channelId;
    this.notification.when = System.currentTimeMillis();
  }

  /** Texts longer than 5120 characters are cut there. */
  public static CharSequence limitLength(CharSequence text) {
    if (text != null && text.length() > MAX_TEXT_LENGTH) {
      return text.subSequence(0, MAX_TEXT_LENGTH);
    }
    return text;
  }

  /** Sets a Notification.FLAG_* bit, e.g. FLAG_ONGOING_EVENT. */
  public void setFlag(int flag) {
    notification.flags |= flag;
  }

  public Notification build() {
    Notification built = new Notification.Builder(context, channelId)
        .setSmallIcon(notification.icon)
        .setWhen(notification.when)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(contentIntent)
        .setPriority(priority)
        .setCategory(category)
        .build();
    built.flags |= notification.flags;
    return built;
  }
}
