/*
 * Dialog button handler that casts target to the type each kind expects. Kind 0 re-shows an error
 * dialog, 1 dismisses a dialog, and 2 and 3 open the network help page. Kinds 4, 5 and 7 open this
 * app's system details settings, and 6 opens the developer's store listing. Any other kind cancels
 * an SslErrorHandler. The help and store cases fall back, when no activity handles the intent, to
 * an alert saying a browser is needed. If even that alert cannot be shown, a log line is written.
 */
package app.mirror;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import device.DeviceInfo;
import de.zallarex.screen.mirroring.app.R;

public final class DialogActionListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;

	public DialogActionListener(Object target, int what) {
		this.kind = what;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int what = this.kind;
		Object arg = this.target;

		switch (what) {
			case 0:
				((MessageDialogTask) arg).activity.showErrorDialog();
				break;
			case 1:
				((DialogInterface) arg).dismiss();
				break;
			case 2:
			case 3:
				// Kinds 2 and 3 share this path. The kind only picks the ActionDialogListener code
				// given to the fallback alert: 20 for kind 2, 22 for kind 3.
				final HostFragment hostActivity = ((UiTaskRunnable) arg).activity;
				Uri helpUrl = Uri.parse(HostFragment.context.getString(R.string.url_help_network));
				try {
					hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, helpUrl));
				} catch (ActivityNotFoundException ignored) {
					// No browser available: tell the user instead
					try {
						MaterialAlertDialogBuilder dialog2 = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
						f.b_2 params2 = (f.b_2) dialog2.b;
						params2.e = hostActivity.getResources().getString(R.string.dialog_cannot_load_file);
						params2.g = hostActivity.getResources().getString(R.string.dialog_need_browser_message);
						params2.n = true;
						dialog2.e(hostActivity.getResources().getString(R.string.dialog_btn_ok), new ActionDialogListener(what == 2 ? 20 : 22));
						dialog2.a().show();
					} catch (WindowManager.BadTokenException ignored2) {
						Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
					}
				}
				break;
			case 4:
			case 5:
				Intent i = new Intent();
				i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				// Uri.fromParts("package", name, null) gives package:name, the form the
				// application-details settings screen reads.
				i.setData(Uri.fromParts("package", ((UiTaskRunnable) arg).activity.getPackageName(), null));
				((UiTaskRunnable) arg).activity.startActivity(i);
				break;
			case 6:
				final HostFragment hostActivity2 = ((ActionClickListener) arg).activity;
				// The referrer suffix is appended to both store URLs and differs between the pro
				// and free editions.
				String extraMarketDescription = hostActivity2.proEdition ? "&referrer=utm_source%3Dex-mir-b-p" : "&referrer=utm_source%3Dex-mir-b-f";
				Uri appStoreUrl = Uri.parse("market://dev?id=DEVELOPER_ID" + extraMarketDescription);
				Uri playStoreUrl = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID" + extraMarketDescription);
				// On the two alternative paths one URL is used for both attempts, so the second
				// try repeats the first.
				if (DeviceInfo.isAmazonDevice()) {
	                appStoreUrl = Uri.parse("amzn://apps/android?p=com.example.app.pro");
	                playStoreUrl = appStoreUrl;
				} else if (!DeviceInfo.isGooglePlayAvailable(HostFragment.context)) {
	                appStoreUrl = Uri.parse("https://appgallery.huawei.com/#/tab/appdetailCommon%7CAPP_ID%7Cautomore%7Cdoublecolumncardwithstar%7C903547");
	                playStoreUrl = appStoreUrl;
				}
				Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, appStoreUrl);
				// NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT together with
				// MULTIPLE_TASK opens it in a separate task.
				appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					hostActivity2.startActivity(appStoreIntent);
				} catch (ActivityNotFoundException ignored) {
					// Second attempt: the https form of the store page, started without the extra
					// flags.
					try {
						hostActivity2.startActivity(new Intent(Intent.ACTION_VIEW, playStoreUrl));
					} catch (ActivityNotFoundException ignored2) {
						try {
							MaterialAlertDialogBuilder dialog3 = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
							f.b_2 params3 = (f.b_2) dialog3.b;
							params3.e = hostActivity2.getResources().getString(R.string.dialog_cannot_load_file);
							params3.g = hostActivity2.getResources().getString(R.string.dialog_need_browser_message);
							params3.n = true;
							dialog3.e(hostActivity2.getResources().getString(R.string.dialog_btn_ok), new ActionDialogListener(23));
							dialog3.a().show();
						} catch (WindowManager.BadTokenException ignored3) {
							Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
						}
					}
				}
				// Case 6 dismisses the dialog after every outcome, whether a store opened or only
				// the fallback alert was shown.
				dialog.dismiss();
				break;
			case 7:
				Intent i2 = new Intent();
				i2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				i2.setData(Uri.fromParts("package", ((HostFragment) ((SettingsSwitchListener)arg).owner).getPackageName(), null));
				((HostFragment) ((SettingsSwitchListener)arg).owner).startActivity(i2);
				break;
			default:
				((SslErrorHandler) arg).cancel();
				break;
		}
	}
}
