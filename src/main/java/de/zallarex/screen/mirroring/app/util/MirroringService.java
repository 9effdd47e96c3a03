/*
 * Runs a foreground service that keeps the CPU and Wi-Fi awake while the app is mirroring.
 * onStartCommand creates the power and Wi-Fi managers and their locks lazily, acquires the locks,
 * builds a notification and moves the service to the foreground under id 11111. onDestroy releases
 * the locks and removes that notification. The static HostFragment.keepAwake flag is set to true
 * once the foreground start succeeds and to false when it fails.
 */
package de.zallarex.screen.mirroring.app.util;

import compat.NotificationBuilder;

import channel.ChannelConfig;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import app.mirror.HostFragment;

import channel.NotificationChannels;
import compat.ForegroundServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public class MirroringService extends Service {
    /**
     * These fields are created once and reused, so repeated onStartCommand calls do not create new
     * locks.
     */
    public PowerManager.WakeLock wakeLock = null;
    public PowerManager powerManager = null;
    public WifiManager.WifiLock wifiLock = null;
    public WifiManager wifiManager = null;
    public NotificationManager notificationManager;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public final void onDestroy() {
        // The null and isHeld guards cover a destroy that comes before the locks were created or
        // acquired.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        if (this.wifiLock != null && this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        if (this.notificationManager != null) {
            // The id 11111 matches the one used by startForeground and notify in onStartCommand.
            this.notificationManager.cancel(11111);
            this.notificationManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (this.powerManager == null) {
            this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (this.wakeLock == null) {
            // A partial wake lock keeps the CPU running while the screen may turn off. It is
            // acquired without a timeout and held until onDestroy.
            this.wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ScreenMirroringApp:ScreenMirroringWakeLock");
        }
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        if (this.wifiLock == null) {
            this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "VtcWifiLock");
        }
        try {
            // A failure to acquire either lock is swallowed, so the service carries on without
            // that lock.
            if (!this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
        } catch (Exception e) {
        }
        try {
            if (!this.wifiLock.isHeld()) {
                this.wifiLock.acquire();
            }
        } catch (Exception e) {
        }
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // API 31 and later require an explicit mutability flag, so older versions use 0.
        int pendingIntentFlags = PendingIntent.FLAG_MUTABLE;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = getApplicationContext().getPackageName();
            // The channel id is the package name. Re-creating a channel that already exists on a
            // later start does not add a second channel.
            NotificationChannel notificationChannel = NotificationChannels.createLowImportance(channelId, getResources().getString(R.string.app_name));
            NotificationChannels.disableVibration(notificationChannel);
            NotificationChannels.disableSound(notificationChannel);
            ChannelConfig.configure(notificationChannel);
            this.notificationManager.createNotificationChannel(notificationChannel);
            NotificationBuilder notificationBuilder = new NotificationBuilder(this, channelId);
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT);
            notificationBuilder.notification.icon = R.drawable.ic_stat_cast;
            notificationBuilder.notification.when = System.currentTimeMillis();
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(getResources().getString(R.string.notification_service_title));
            notificationBuilder.contentText = NotificationBuilder.limitLength(getResources().getString(R.string.notification_service_text));
            Intent contentIntent = new Intent(this, MainActivity.class);
            if (Build.VERSION.SDK_INT < 31) {
                pendingIntentFlags = 0;
            }
            notificationBuilder.contentIntent = PendingIntent.getActivity(this, 0, contentIntent, pendingIntentFlags);
            // The priority matters only on API 25 and lower; from API 26 the channel's low
            // importance applies instead.
            notificationBuilder.priority = Notification.PRIORITY_HIGH;
            notificationBuilder.category = "service";
            notification = notificationBuilder.build();
            try {
                // On API 29 and later the foreground start goes through
                // ForegroundServices.startMediaProjection; on API 26 to 28 it uses plain
                // startForeground with id 11111.
                if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundServices.startMediaProjection(this, notification);
                } else {
                    startForeground(11111, notification);
                }
            } catch (Exception e) {
                // The toast is shown only when HostFragment allows toasts and an instance exists,
                // and it uses that instance's context.
                if (HostFragment.toastEnabled && HostFragment.instance != null) {
                    Toast.makeText(HostFragment.instance.getApplicationContext(), getResources().getString(R.string.android12_cast_error), Toast.LENGTH_LONG).show();
                }
                FirebaseCrashlytics.getInstance().recordException(e);
                // The host fragment schedules a retry, clears the session, logs the error and
                // marks keep-awake as off.
                if (HostFragment.instance != null) {
                    HostFragment.instance.scheduleRetry();
                    HostFragment.instance.cleanupSession();
                    HostFragment.instance.logError("startKeepAwakeService() - " + e.getMessage(), e);
                    HostFragment.keepAwake = false;
                }
                // The service ends here (onDestroy releases the locks), and is not restarted.
                stopSelf();
                return START_NOT_STICKY;
            }
        } else {
            // Below API 26 no channel exists, so the notification is built directly with
            // Notification.Builder.
            Intent contentIntent = new Intent(this, MainActivity.class);
            if (Build.VERSION.SDK_INT < 31) {
                pendingIntentFlags = 0;
            }
            Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_cast).setWhen(System.currentTimeMillis()).setContentTitle(getResources().getString(R.string.notification_service_title)).setContentText(getResources().getString(R.string.notification_service_text)).setContentIntent(PendingIntent.getActivity(this, 0, contentIntent, pendingIntentFlags));
            notification = builder.setPriority(Notification.PRIORITY_HIGH).setCategory("service").build();
            // On this path a startForeground failure is not caught.
            startForeground(11111, notification);
        }
        // Posting again under the same id 11111 updates the foreground notification in place
        // rather than adding a second one.
        this.notificationManager.notify(11111, notification);
        // keepAwake is set only after the foreground start has succeeded.
        HostFragment.keepAwake = true;
        // The system restarts the service after killing it, possibly with a null intent, which this
        // method does not read.
        return START_STICKY;
    }
}
