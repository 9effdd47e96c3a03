/*
 * Runs one deferred step for another object, picking the step by the mode it was built with. Each
 * case casts the stored parent to the type it needs, so the parent must match the mode. The same
 * object is handed to the dialog listeners it creates, so they can reach the parent through it.
 */
package handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.mirror.ActionClickListener;
import app.mirror.AdblockDialogListener;
import app.mirror.SharedCancelListener;
import app.mirror.DnsAdblockCheckTask;
import app.mirror.HostFragment;
import app.mirror.MediaProjectionStartRunnable;
import app.mirror.TaskRunnable;
import de.zallarex.screen.mirroring.app.R;

/**
 * Posted step of another task, chosen by mode: 18 reruns a TaskRunnable, 26 starts the DNS
 * ad-blocker check, 27 shows the ad-blocker dialog, 28 reruns a MediaProjectionStartRunnable.
 */
public final class PostedStep implements Runnable {
  /**
   * Cast to a different type in each case of run; a parent that does not fit the mode throws
   * ClassCastException there.
   */
  public final Object parent;
  public final int mode;

  public PostedStep(Object parent, int mode) {
    this.parent = parent;
    this.mode = mode;
  }

  @Override
  public final void run() {
    // Any mode other than 18, 26 and 27 falls to the default branch, which treats the parent as a
    // MediaProjectionStartRunnable.
    switch (mode) {
      case 18:
        ((TaskRunnable) parent).run();
        return;
      case 26:
        // The task reads its parameters as a String[], so the empty parameter list is one.
        new DnsAdblockCheckTask(((ActionClickListener) parent).activity).execute(new String[0]);
        return;
      case 27:
        HostFragment activity = ((DnsAdblockCheckTask) parent).activity;
        // The step can run after the activity has started finishing; it returns without a dialog
        // then, since there is no live window to show one on.
        if (activity.isFinishing() || activity.isDestroyed()) {
          return;
        }
        // show can throw BadTokenException when the window token is no longer valid; the step logs
        // it and returns instead of crashing.
        try {
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
          f.b_2 params = (f.b_2) builder.b;
          params.e = activity.getResources().getString(R.string.adblock_dialog_title);
          params.g = activity.getResources().getString(R.string.adblock_dialog_message);
          params.n = true;
          // Both buttons get an AdblockDialogListener holding this step, told apart only by modes
          // 0 and 1.
          builder.e(activity.getResources().getString(R.string.adblock_dialog_upgrade), new AdblockDialogListener(this, 0));
          builder.b(activity.getResources().getString(R.string.adblock_dialog_exit), new AdblockDialogListener(this, 1));
          Dialog dialog = builder.a();
          dialog.setOnCancelListener(new SharedCancelListener(this, 2));
          dialog.show();
          // Set only after show returns, so a BadTokenException leaves the flag as it was.
          activity.isDialogShowing = true;
        } catch (WindowManager.BadTokenException e) {
          Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
        }
        return;
      default:
        ((MediaProjectionStartRunnable) parent).run();
    }
  }
}
