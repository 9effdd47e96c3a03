/*
 * Runs one of four jobs against a HostFragment, picked by type: 0 sets up screen capture through
 * an ImageReader and a virtual display, 1 shows the disconnect/exit dialog, 2 replaces the
 * progress dialog, and any other value pings a host to derive pingThroughput. The jobs share state
 * through the owner's fields and HostFragment's static mediaProjection and virtualDisplayReady,
 * which type 0 sets and the ping job checks before calling configureEncodings.
 */
package app.mirror;

import android.app.Dialog;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import de.zallarex.screen.mirroring.app.R;

public final class TaskRunnable implements Runnable {
    /**
     * Read per job: a caller tag in type 0 (matched against "rotate" and put in the error log),
     * text appended to the question in type 1, the progress message in type 2, otherwise the host
     * to ping.
     */
    public final String argument;
    public final int type;
    public final HostFragment owner;

    public TaskRunnable(HostFragment owner, String argument, int type) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        final HostFragment owner = this.owner;
        final String str = this.argument;
        switch (type) {
            case 0:
                owner.readDisplaySize();
                int width = owner.displayWidth;
                // Both dimensions come from readDisplaySize() just above; zero in either counts as
                // unknown.
                if (width == 0 || owner.displayHeight == 0) {
                    // Retry in a second while the size is unknown, unless told to go on once
                    if (!owner.skipSizeWait) {
                        new Handler().postDelayed(new handlers.PostedStep(this, 18), 1000);
                        return;
                    }
                    // The flag is one-shot, so only this pass skips the wait; the zero size then
                    // makes ImageReader.newInstance throw, and setup ends in the catch block's
                    // cleanup.
                    owner.skipSizeWait = false;
                }
                try {
                    ImageReader reader = ImageReader.newInstance(width, owner.displayHeight, 1, 2);
                    owner.imageReader = reader;
                    owner.imageReaderReady = true;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 34 and up with a display already present, a "rotate" caller keeps
                    // that display, pointing it at the new reader's surface and resizing it; any
                    // other caller creates a new one.
                    if (sdkInt >= 34 && owner.virtualDisplay != null) {
                        if (str.equals("rotate")) {
                            owner.virtualDisplay.setSurface(reader.getSurface());
                            owner.virtualDisplay.resize(owner.displayWidth, owner.displayHeight, owner.displayDensity);
                        } else {
                            owner.virtualDisplay = HostFragment.mediaProjection.createVirtualDisplay("screen", owner.displayWidth, owner.displayHeight, owner.displayDensity, 9, owner.imageReader.getSurface(), null, owner.handler);
                        }
                    } else if (HostFragment.mediaProjection == null) {
                        owner.stopCapture();
                        owner.logError("createVirtualDisplay() - MP is null - caller: ".concat(str), null);
                        return;
                    } else {
                        owner.virtualDisplay = HostFragment.mediaProjection.createVirtualDisplay("screen", owner.displayWidth, owner.displayHeight, owner.displayDensity, 9, owner.imageReader.getSurface(), null, owner.handler);
                    }
                    owner.imageReader.setOnImageAvailableListener(new ImageAvailableListener(owner), owner.handler);
                    // Set only after the frame listener is attached; the ping job requires it
                    // before calling configureEncodings.
                    HostFragment.virtualDisplayReady = true;
                    owner.refreshScreenSize();
                } catch (Exception e) {
                    // Any setup exception tears down session and capture before it is reported to
                    // Crashlytics and the owner's log.
                    owner.cleanupSession();
                    owner.stopCapture();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    owner.logError("createVirtualDisplay() (Supermode off) - " + e.getMessage(), e);
                }
                return;
            case 1:
                try {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                    materialAlertDialogBuilder.b.e = owner.getResources().getString(R.string.exit);
                    // The argument is appended to the question with no separator.
                    materialAlertDialogBuilder.b.g = owner.getResources().getString(R.string.are_you_sure_you_want_to_disconnect) + str;
                    materialAlertDialogBuilder.b.n = true;
                    // The disconnect and exit_app buttons get ExitDialogListener selectors 1 and
                    // 0, both bound to this runnable.
                    materialAlertDialogBuilder.e(owner.getResources().getString(R.string.disconnect), new ExitDialogListener(this, 1));
                    materialAlertDialogBuilder.b(owner.getResources().getString(R.string.exit_app), new ExitDialogListener(this, 0));

                    f.b_2 alertDialogParams = materialAlertDialogBuilder.b;
                    alertDialogParams.p = new SharedCancelListener(this, 1);

                    materialAlertDialogBuilder.a().show();
                    return;
                } catch (WindowManager.BadTokenException e) {
                    // The dialog window could not be added; exitDialogShowing is reset only here,
                    // a shown dialog leaves it unchanged.
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    owner.exitDialogShowing = false;
                    return;
                }
            case 2:
                Dialog dialog = owner.progressDialog;
                // The old dialog is dismissed only while it is showing and the owner is neither
                // finishing nor destroyed.
                if (dialog != null && dialog.isShowing() && !owner.isFinishing() && !owner.isDestroyed()) {
                    owner.progressDialog.dismiss();
                }
                try {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(owner, R.style.Theme_AppTheme_Dialog);
                    View inflate = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.layout_dialog_progress_bar, null);
                    ((TextView) inflate.findViewById(R.id.progress_bar_layout_text)).setText(str);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(contextThemeWrapper, 0);
                    builder.b.t = inflate;
                    builder.b.n = true;
                    final androidx.appcompat.app.AlertDialog alertDialog = builder.a();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // Stored before show(), so if show() throws, progressDialog holds this unshown
                    // dialog, which the next run's isShowing() check skips.
                    owner.progressDialog = alertDialog;
                    alertDialog.show();
                    // The 30 s timeout runs on the main looper and is handed this exact dialog
                    // instance, not owner.progressDialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new tasks.ProgressDialogTimeout(16, this, alertDialog, false), 30000);
                    return;
                } catch (WindowManager.BadTokenException e) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                    return;
                }
            default:
                try {
                    // Throwing here lands in the catch, so no ping runs and pingThroughput keeps
                    // its previous value.
                    if (str.equals("0.0.0.0")) {
                        throw new Exception("IP is 0.0.0.0");
                    }
                    // Sends 10 requests with a 65507-byte payload, then reads all of standard
                    // output until end of stream, 4096 chars at a time.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "10", "-s", "65507", str}).getInputStream()));
                    char[] chars = new char[4096];
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        int read = bufferedReader.read(chars);
                        if (read <= 0) {
                            break;
                        }
                        stringBuffer.append(chars, 0, read);
                    }
                    bufferedReader.close();
                    // The fifth "/"-separated field of the ping summary is the average round trip time
                    owner.pingThroughput = 1048560 / Integer.valueOf(stringBuffer.toString().split("/")[4].replace(".", "")).intValue();
                    if (HostFragment.virtualDisplayReady && owner.senderReady && owner.receiverReady && !owner.encodingLocked && owner.encodingMode == 0) {
                        owner.configureEncodings();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
