/*
 * Click handler for HostFragment buttons; the action code fixed at construction picks the
 * behaviour. Case 0 plays a tutorial video, falling back to the web page and then to an
 * explanatory alert. Cases 1, 2 and the default set purchaseSource and then call setConnected:
 * false for the two upgrade sources, true for restore. The other cases close the intro page, ask
 * for the notification permission, start or retry the server, or leave the intro panel to connect.
 */
package app.mirror;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.MainActivity;

import device.DeviceInfo;
import app.ui.DismissClickListener;
import de.zallarex.screen.mirroring.app.R;

public final class MainButtonClickListener implements View.OnClickListener {
	public final int action;
	public final HostFragment activity;

	public MainButtonClickListener(HostFragment hostActivity, int action) {
		this.action = action;
		this.activity = hostActivity;
	}

	@Override public void onClick(View view) {
		final HostFragment hostActivity = this.activity;

		switch (this.action){
			case 0:
				// Try the YouTube app first, then the browser
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + "IElPhOFU-Es"));
				Intent ii = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + "IElPhOFU-Es"));
				try {
					// Starts the activity from the static HostFragment.context, not from the
					// fragment.
					HostFragment.context.startActivity(i);
				} catch (ActivityNotFoundException ex) {
					try {
						HostFragment.context.startActivity(ii);
					} catch (ActivityNotFoundException ignored) {
						try {
							MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
							f.b_2 params = builder.b;
							params.e = hostActivity.getResources().getString(R.string.dialog_cannot_load_file);
							params.g = hostActivity.getResources().getString(R.string.dialog_need_browser_message);
							params.n = true;
							builder.e(hostActivity.getResources().getString(R.string.dialog_btn_ok), new DismissClickListener(1));
							builder.a().show();
						} catch (WindowManager.BadTokenException ignored2) {
							Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
						}
					}
				}
				break;
			case 1:
				hostActivity.purchaseSource = "layout_upgrade";
				hostActivity.setConnected(false);
				break;
			case 2:
				((MainActivity)hostActivity).purchaseSource = "restore";
				hostActivity.setConnected(true);
				break;
			case 3:
				hostActivity.introPage.setVisibility(View.GONE);
				if (hostActivity.analytics != null) {
					Bundle bundle17 = new Bundle();
					// The analytics bundles record the intro page as closed (2) and the edition's
					// page as opened: 5 for pro, 4 for free.
					bundle17.putInt("appintroPageClosed", 2);
					hostActivity.analytics.logEvent(bundle17, "appintro_android");
				}
				if (hostActivity.proEdition) {
					hostActivity.proPanel.setVisibility(View.VISIBLE);
					if (hostActivity.analytics != null) {
						Bundle bundle19 = new Bundle();
						bundle19.putInt("appintroPageOpened", 5);
						hostActivity.analytics.logEvent(bundle19, "appintro_android");
					}
					hostActivity.proHint.setVisibility(View.GONE);
				} else {
					hostActivity.freePanel.setVisibility(View.VISIBLE);
		            if (!hostActivity.proEdition){
		            	// In the free edition onSessionStart runs before the page-opened event is
		            	// logged.
		            	hostActivity.onSessionStart();
		            }
					if (hostActivity.analytics != null) {
						Bundle bundle22 = new Bundle();
						bundle22.putInt("appintroPageOpened", 4);
						hostActivity.analytics.logEvent(bundle22, "appintro_android");
					}
				}
				break;
			case 4:
				hostActivity.permissionLabel.setText(hostActivity.getResources().getString(R.string.intro_panel_android13_notifications_text2));
				// If notifications are already allowed, the button is rewired to
				// notificationClickListener for its next tap. Otherwise POST_NOTIFICATIONS is
				// requested with request code 31, and the answer arrives in the fragment's
				// permission-result callback.
				if (DeviceInfo.areNotificationsEnabled()) {
					hostActivity.notificationButton.setOnClickListener(hostActivity.notificationClickListener);
				} else {
					hostActivity.requestPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" }, 31);
				}
				break;
			case 5:
				// startServer is called first, then clearSessionState.
				hostActivity.startServer();
				hostActivity.clearSessionState();
				break;
			case 6:
				hostActivity.scheduleRetry();
				hostActivity.cleanupSession();
				break;
			case 7:
				hostActivity.introPanel.setVisibility(View.GONE);
				hostActivity.bannerView.setVisibility(View.GONE);
				hostActivity.connectOrPrompt(true);
				break;
			default:
				// Any action code above 7 takes this intro_4 upgrade path.
				hostActivity.purchaseSource = "intro_4";
				hostActivity.setConnected(false);
				break;
		}
	}
}
