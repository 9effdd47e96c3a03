package app.mirror;

import android.view.View;
import android.widget.Toast;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

/**
 * UI steps of MainActivity chosen by mode: 0 tells that a purchase is pending, 1 allows the next
 * purchase/restore request, 2 shows the main content again after the app-open ad, 3 closes the
 * "loading ads" dialog, 5 goes on without the ad that could not be loaded.
 */
public final class ActivityRunnable implements Runnable {
  public final MainActivity activity;
  public final int mode;

  public ActivityRunnable(MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public final void run() {
    MainActivity activity = this.activity;
    switch (mode) {
      case 0:
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.pending_purchase), Toast.LENGTH_LONG).show();
        return;
      case 1:
        activity.isLaunchHandled = false;
        return;
      case 2:
        activity.placeholderView.setVisibility(View.VISIBLE);
        return;
      case 3:
        if (activity.alertDialog != null && activity.alertDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
          activity.alertDialog.dismiss();
        }
        return;
      default:
        // Mode 5 starts the session the ad was to precede; the start marks the session started.
        if (mode == 5) {
          activity.startMirroring();
        }
        activity.sessionStarted = true;
        activity.statusView.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.GONE);
        activity.hintView.setVisibility(View.GONE);
    }
  }
}
