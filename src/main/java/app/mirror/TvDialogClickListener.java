package app.mirror;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the TV dialogs of DeviceListClickListener. Kinds 0-3 open the store page of the
 * missing companion app (0 screen mirror, 1 Fire TV, 2 Roku, 3 Chromecast; the pro package in the
 * pro edition). Kinds 4-9 are the acknowledge buttons of the instruction dialogs.
 */
public final class TvDialogClickListener implements DialogInterface.OnClickListener {
  public final HostFragment activity;
  public final int kind;

  public TvDialogClickListener(HostFragment activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String packageName;
    switch (kind) {
      case 0:
        packageName = "de.zallarex.screen.mirror";
        break;
      case 1:
        packageName = "de.zallarex.screen.mirroring.app.firetv";
        break;
      case 2:
        packageName = "de.zallarex.screen.mirroring.app.roku";
        break;
      case 3:
        packageName = "de.zallarex.screen.mirroring.app.chromecast";
        break;
      default:
        dialog.dismiss();
        return;
    }
    if (activity.proEdition) {
      packageName = packageName + ".pro";
    }
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
      } catch (ActivityNotFoundException e2) {
        e2.printStackTrace();
      }
    }
  }
}
