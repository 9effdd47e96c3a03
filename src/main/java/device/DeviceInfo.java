package device;

import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Facts about the device the app runs on: OS, install source, form factor, store, address. init
 * keeps the application context and creates the one instance; the static getters read through it.
 */
public final class DeviceInfo {
  public static DeviceInfo instance;
  public static Context appContext;

  public boolean launchPending;

  public static void init(Context context) {
    if (instance == null) {
      instance = new DeviceInfo();
    }
    appContext = context.getApplicationContext();
  }

  public static void ensureInitialized(Context context) {
    init(context);
  }

  public static String getOsVersion() {
    return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
  }

  public static String getAndroidOs() {
    return getOsVersion();
  }

  public static String getVersion() {
    try {
      return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static String getInstallerPackage() {
    PackageManager packageManager = appContext.getPackageManager();
    try {
      if (Build.VERSION.SDK_INT >= 30) {
        return packageManager.getInstallSourceInfo(appContext.getPackageName()).getInstallingPackageName();
      }
      return packageManager.getInstallerPackageName(appContext.getPackageName());
    } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
      return null;
    }
  }

  public static String getInitiatingPackage() {
    if (Build.VERSION.SDK_INT < 30) {
      return null;
    }
    try {
      InstallSourceInfo info = appContext.getPackageManager().getInstallSourceInfo(appContext.getPackageName());
      return info.getInitiatingPackageName();
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public static boolean isAppInstalled(String packageName) {
    try {
      appContext.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static boolean isGooglePlayAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** A device without the Play Store, or an Amazon one, gets its apps from another store. */
  public static boolean isAlternativeStoreDevice(Context context) {
    return isAmazonDevice() || !isGooglePlayAvailable(context);
  }

  public static boolean isAmazonDevice() {
    return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public static boolean isTvDevice() {
    UiModeManager uiModeManager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
    return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
  }

  /** The Fire OS companion apps are offered on Amazon devices, the screen-mirror app elsewhere. */
  public static boolean prefersScreenMirrorApp() {
    return !isAmazonDevice();
  }

  /** Fire OS does not offer the API 34 projection choice; it keeps the older capture intent. */
  public static boolean prefersLegacyCapture() {
    return isAmazonDevice();
  }

  /** Screen capture (MediaProjection) exists from API 21. */
  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= 21;
  }

  /** A TV has no room for the menu panel beside the device list. */
  public static boolean isMenuPanelSuppressed() {
    return isTvDevice();
  }

  /** The menu panel fits only on screens at least 600 dp wide. */
  public boolean shouldShowMenuPanel() {
    return appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /** True once the pro edition is bought (the stored purchase). */
  public static boolean isUnlocked() {
    return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE).getBoolean("iapPurchasedPro", false);
  }

  public static boolean areNotificationsEnabled() {
    return ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
  }

  /** Upper-case ISO country of the mobile network, else of the default locale. */
  public static String getCountryCode() {
    TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    String country = telephonyManager.getNetworkCountryIso();
    if (TextUtils.isEmpty(country)) {
      country = Locale.getDefault().getCountry();
    }
    return country.toUpperCase(Locale.ROOT);
  }

  /** The Wi-Fi address, else the first IPv4 address of an interface that is up and not loopback. */
  public String getIpAddress() {
    WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    int ip = wifiManager.getConnectionInfo().getIpAddress();
    if (ip != 0) {
      return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }
    try {
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!networkInterface.isUp() || networkInterface.isLoopback()) {
          continue;
        }
        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
          if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
            return address.getHostAddress();
          }
        }
      }
    } catch (Exception e) {
    }
    return "";
  }

  public String getDeviceDetails() {
    return Build.BRAND + " " + Build.DEVICE + " / " + Build.PRODUCT + (isTvDevice() ? " / TV" : "");
  }

  /**
   * Shortens a user agent by dropping the tokens every browser sends (Mozilla/5.0, AppleWebKit,
   * KHTML, Safari), then cutting it to 99 characters.
   */
  public static String truncate(String userAgent) {
    String shortened = userAgent.replaceAll("(?i)mozilla/[0-9.]+ ?|applewebkit/[0-9.+]+ ?|\\(khtml, like gecko\\) ?|safari/[0-9.]+ ?", "").trim();
    return shortened.substring(0, Math.min(shortened.length(), 99));
  }
}
