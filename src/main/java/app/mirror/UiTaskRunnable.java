/*
 * Performs one HostFragment action per run: view visibility changes, toasts and Material dialogs,
 * sizing the device list, rebuilding the presentation dialog, stopping the local HttpServer and
 * launching the screen capture prompt. Many cases pass this instance and a sub-id to another
 * runnable or listener (DispatchRunnable, ReviewInfoListener, DialogActionListener,
 * DialogButtonListener, CountdownShowListener, MultiTaskRunnable), which hands them the same
 * HostFragment. Cases 3 and 24 bracket the countdown screen: 3 hides the action and main layouts
 * and schedules the next step, and 24 restores them. Case 6 blocks on a network request and posts
 * its result to the main looper, while most other cases touch views or dialogs and expect the UI
 * thread.
 */
package app.mirror;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionConfig;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.zzd;
import com.google.android.play.core.review.zzi;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

import device.DeviceInfo;
import app.presentation.PageDotClickListener;
import app.presentation.ScrollSyncListener;
import app.server.HttpServer;
import app.tasks.ReviewInfoListener;
import app.theme.ThemeSettings;
import app.ui.MiscUtils;
import app.util.DispatchRunnable;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one of several UI actions on HostFragment, chosen by taskId. Each case is independent. Any
 * id not listed below goes to the default branch, which posts MultiTaskRunnable with id 7.
 */
public final class UiTaskRunnable implements Runnable {

    /**
     * Fixed at construction, so one instance performs the same action every time it runs; a
     * different action needs a new instance.
     */
    public final int taskId;

    /**
     * HostFragment whose views, flags and helpers every case reads or writes; several cases also
     * use its static appContext, isTv and dialog context.
     */
    public final HostFragment activity;

    public UiTaskRunnable(HostFragment activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final HostFragment activity = this.activity;

        switch (this.taskId) {
            case 0: {
                // prepareTvLayout runs only when the static isTv flag is set, and always before
                // updateUi.
                if (HostFragment.isTv) {
                    activity.prepareTvLayout();
                }
                activity.updateUi();
                break;
            }
            case 1: {
                // runOnUiThread runs the DispatchRunnable at once when already on the UI thread
                // and queues it otherwise; it receives this instance with sub-id 19.
                activity.runOnUiThread(new DispatchRunnable(this, 19));
                break;
            }
            case 2: {
                // Prepare the in-app review flow
                Context appContext = HostFragment.appContext;
                Context applicationContext = appContext.getApplicationContext();
                // Falls back to appContext itself when getApplicationContext returns null, so the
                // review objects are not built on a null context.
                Context context = applicationContext != null ? applicationContext : appContext;
                // Stored on the HostFragment as well as in the local, so the manager outlives this
                // run.
                zzd reviewManager = activity.reviewManager = new zzd(new zzi(context));
                try {
                    // Anything thrown by b() or by adding the listener is swallowed; reviewManager
                    // stays assigned even then, and ReviewInfoListener with sub-id 14 is attached
                    // only when b() returned.
                    reviewManager.b().addOnCompleteListener(new ReviewInfoListener(this, 14));
                } catch (Exception e) {
                    // Ignored
                }
                break;
            }
            case 3: {
                // Show the countdown
                activity.actionLayout.setVisibility(View.GONE);
                // Clearing the click listener makes the button inert while it shows countdown
                // text; case 24 hides the countdown layout but does not set a listener back.
                activity.countdownButton.setOnClickListener(null);
                activity.countdownLayout.setVisibility(View.VISIBLE);
                // Produces the start label followed by " 3.." as the first countdown step.
                activity.countdownButton.setText(activity.getResources().getString(R.string.start_label) + " 3..");
                activity.mainLayout.setVisibility(View.GONE);
                activity.countdownHint.setVisibility(View.VISIBLE);
                String hintFormat = activity.getResources().getString(R.string.countdown_hint);
                // The hint format string receives sessionKey as its only argument.
                activity.countdownHintText.setText(String.format(hintFormat, activity.sessionKey));
                // new Handler() binds to the calling thread's Looper, so this case needs a thread
                // that has one; after 1000 ms the DispatchRunnable with sub-id 25 runs on that
                // thread.
                new Handler().postDelayed(new DispatchRunnable(this, 25), 1000L);
                break;
            }
            case 4: {
                // Cancelling the previous toast first keeps two toasts from queueing one after the
                // other.
                if (activity.toast != null) activity.toast.cancel();
                // Below API 29 the older sound message is used; from 29 up the standard one.
                if (Build.VERSION.SDK_INT < 29) {
                    activity.toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.sound_toast_old), Toast.LENGTH_LONG);
                } else {
                    activity.toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.sound_toast), Toast.LENGTH_LONG);
                }
                // getView can return null, and then the toast is shown without the custom frame
                // and text colour.
                View toastView = activity.toast.getView();
                if (toastView != null) {
                    toastView.setBackgroundResource(android.R.drawable.toast_frame);
                    // SRC_ATOP tints the frame drawable with the accent colour while keeping its
                    // shape and transparency.
                    toastView.getBackground().setColorFilter(activity.getResources().getColor(R.color.accent_blue), PorterDuff.Mode.SRC_ATOP);
                    TextView message = toastView.findViewById(android.R.id.message);
                    message.setTextColor(activity.getResources().getColor(R.color.toast_text));
                }
                activity.toast.show();
                break;
            }
            case 5: {
                if (activity.updatePending) {
                    activity.applyPendingUpdate();
                    // The flag is cleared only after applyPendingUpdate returns, so an exception
                    // there leaves the update pending for the next run of this case.
                    activity.updatePending = false;
                }
                break;
            }
            case 6: {
                // Check whether the screen recording app is listed in the store
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL("https://play.google.com/store/apps/details?id=com.example.screen.recording.app")
                            .openConnection();
                    // A HEAD request fetches only the status line and headers, not the page body.
                    connection.setRequestMethod("HEAD");
                    // Connecting and reading each time out after 5000 ms; a timeout lands in the
                    // catch, and nothing is stored or posted.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setInstanceFollowRedirects(true);
                    // With redirects followed, responseCode is the status of the final response.
                    int responseCode = connection.getResponseCode();
                    // Only 200 and 404 give an answer; any other status, such as 500 or 429,
                    // leaves the stored preference as it was and posts nothing.
                    Boolean available = null;
                    if (responseCode == 200) {
                        available = Boolean.TRUE;
                    } else if (responseCode == 404) {
                        available = Boolean.FALSE;
                    }
                    if (available != null) {
                        boolean booleanValue = available;
                        activity.preferencesEditor.putBoolean("screenRecordingAvailable", booleanValue);
                        // apply writes the preference asynchronously, so the post below does not
                        // wait for storage.
                        activity.preferencesEditor.apply();
                        // The result goes to the main looper because this case does blocking
                        // network I/O off the UI thread; on the main thread Android rejects the
                        // request, and the catch would silently drop it.
                        new Handler(Looper.getMainLooper()).post(new RecordingAvailabilityRunnable(this, booleanValue));
                    }
                } catch (Exception e) {
                    // Ignored
                } finally {
                    // Runs on success, failure and unknown statuses alike, closing the connection
                    // whenever it was opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
            }
            case 7: {
                // Size the device list to show at most four entries
                if (HostFragment.isTv) {
                    // On TV the device list section stays hidden whatever discovery has found.
                    activity.deviceListSection.setVisibility(View.GONE);
                } else {
                    DiscoveryManager discoveryManager = activity.discoveryManager;
                    // A null manager, a null list and an empty list all hide the section, so size
                    // below is at least 1.
                    if (discoveryManager != null && discoveryManager.getAllDevices() != null && !activity.discoveryManager.getAllDevices().isEmpty()) {
                        activity.deviceListSection.setVisibility(View.VISIBLE);
                        // 72 dp converted to pixels; at density 2.0 that is 144 px per row.
                        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.0F, activity.getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams layoutParams = activity.deviceListView.getLayoutParams();
                        int size = activity.discoveryManager.getAllDevices().size();
                        if (size > 4) {
                            // More than four devices caps the list at four rows with no divider
                            // space, e.g. 144 * 4 = 576 px at density 2.0.
                            layoutParams.height = itemHeight * 4;
                        } else {
                            // Otherwise the height fits every row plus the dividers between them:
                            // 3 devices with 144 px rows and a 2 px divider give 2 * 2 + 144 * 3 =
                            // 436 px; a negative divider height counts as 0.
                            layoutParams.height = Math.max(0, activity.deviceListView.getDividerHeight()) * (size - 1) + itemHeight * size;
                        }
                        activity.deviceListView.setLayoutParams(layoutParams);
                        // requestLayout makes the new height take effect on the next layout pass.
                        activity.deviceListView.requestLayout();
                    } else {
                        activity.deviceListSection.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 8: {
                activity.overlayView.setVisibility(View.GONE);
                break;
            }
            case 9: {
                // Animate the overlay in
                ImageView iconView = activity.iconView;
                if (Build.VERSION.SDK_INT < 29) {
                    // Below API 29 the legacy overlay icon is used.
                    iconView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_overlay_legacy));
                } else {
                    iconView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_overlay));
                }
                ViewGroup sceneRoot = (ViewGroup) activity.findViewById(R.id.contentRoot);
                Transition transition = new Fade();
                transition.duration = 500L;
                transition.addTarget(R.id.overlayView);
                // The Fade has to begin before the visibility change so the transition records
                // both states; it lasts 500 ms and animates only overlayView inside contentRoot.
                TransitionManager.beginDelayedTransition(sceneRoot, transition);
                activity.overlayView.setVisibility(View.VISIBLE);
                break;
            }
            case 10: {
                Dialog statusDialog = activity.statusDialog;
                // Dismissing is skipped when the activity is finishing or destroyed, where the
                // dialog's window may already be gone and dismiss could throw.
                if (statusDialog != null && statusDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.statusDialog.dismiss();
                }
                break;
            }
            case 11: {
                activity.statusTitleView.setText(activity.getResources().getString(R.string.status_idle_title));
                activity.statusMessageView.setText(activity.getResources().getString(R.string.status_idle_message));
                // Only a visible session layout is swapped back to the start layout; any other
                // state of the two layouts is left as it is.
                if (activity.sessionLayout.getVisibility() == View.VISIBLE) {
                    activity.sessionLayout.setVisibility(View.GONE);
                    activity.startLayout.setVisibility(View.VISIBLE);
                }
                // The free edition keeps whatever text infoText already has; only the pro edition
                // gets the pro text.
                if (activity.proEdition) {
                    activity.infoText.setText(activity.getResources().getText(R.string.info_text_pro));
                }
                // The cast requires this HostFragment to be a MainActivity; any other subclass
                // throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) activity;
                ViewGroup group = (ViewGroup) mainActivity.findViewById(R.id.contentRoot);
                // Hide the ad container without a layout animation
                if (group != null) {
                    group.setLayoutTransition(null);
                }
                View adContainer = mainActivity.adContainer;
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                if (group != null) {
                    // A new LayoutTransition is installed afterwards so later child changes in
                    // contentRoot animate again; the one removed above is not restored.
                    group.setLayoutTransition(new LayoutTransition());
                }
                // onSessionEnded runs after the UI reset and before the ad views are destroyed.
                activity.onSessionEnded();
                BaseAdView bannerAdView = mainActivity.bannerAdView;
                if (bannerAdView != null) {
                    // Both ad views are destroyed, not just hidden, and this case does not
                    // recreate them.
                    bannerAdView.destroy();
                }
                BaseAdView secondaryAdView = mainActivity.secondaryAdView;
                if (secondaryAdView != null) {
                    secondaryAdView.destroy();
                }
                if (activity.toast != null) activity.toast.cancel();
                break;
            }
            case 12: {
                // keyReady is cleared before updateStatus(false) runs, so updateStatus already
                // sees the cleared flag.
                activity.keyReady = false;
                activity.updateStatus(false);
                break;
            }
            case 13: {
                // Recreate when the system night mode changed and the theme follows the system
                if (!activity.isFinishing() && !activity.isDestroyed() && (ThemeSettings.getThemeMode(activity) == 0
                        && (activity.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != activity.uiNightMode)) {
                    activity.recreate();
                }
                break;
            }
            case 14: {
                // Swaps the short status view for the detail view; this case never switches them
                // back.
                activity.statusView.setVisibility(View.GONE);
                activity.statusDetailView.setVisibility(View.VISIBLE);
                break;
            }
            case 15: {
                // Process a deferred resolution change
                activity.restartPending = false;
                // restartPending is cleared above even when these checks stop the work; the format
                // changes only while capturing with activeCount at 0 and with both capturer and
                // peerConnection present.
                if (activity.capturing && activity.activeCount == 0) {
                    if (activity.capturer != null && activity.peerConnection != null) {
                        // readDisplaySize runs first so computeCaptureSize works from the current
                        // display size.
                        activity.readDisplaySize();
                        final int[] finalCaptureDimensions = activity.computeCaptureSize();
                        // Width and height come from the array's first two entries; the frame rate
                        // is fixed at 30.
                        activity.capturer.changeCaptureFormat(
                                finalCaptureDimensions[0], finalCaptureDimensions[1], 30
                        );
                        // configureEncodings runs only after the new capture format is set.
                        activity.configureEncodings();
                    }
                }
                break;
            }
            case 16:
                try {
                    // The network dialog uses the shared dialog context with theme override 0,
                    // meaning no override.
                    MaterialAlertDialogBuilder builder16 = new MaterialAlertDialogBuilder(HostFragment.getDialogContext(), 0);
                    // The builder's parameter object is filled field by field with the title, icon
                    // and edition-dependent message instead of through setter calls.
                    f.b_2 alertDialogParams16 = (f.b_2) builder16.b;
                    alertDialogParams16.n = true;
                    alertDialogParams16.e = HostFragment.appContext.getString(R.string.network_dialog_title);
                    alertDialogParams16.c = R.drawable.ic_network;
                    if (activity.proEdition) {
                        alertDialogParams16.g = HostFragment.appContext.getString(R.string.network_dialog_message_pro);
                    } else {
                        alertDialogParams16.g = HostFragment.appContext.getString(R.string.network_dialog_message_free);
                    }
                    // Case 17 builds the same dialog; only the listener ids differ: 19, 2 and 8
                    // here against 21, 3 and 9 there.
                    builder16.e(HostFragment.appContext.getString(android.R.string.ok), new ActionDialogListener(19));
                    builder16.c(HostFragment.appContext.getString(R.string.network_help_button), new DialogActionListener(this, 2));
                    alertDialogParams16.o = new DialogDismissListener(8);
                    builder16.a().show();
                } catch (WindowManager.BadTokenException e17) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                break;
            case 17:
                try {
                    MaterialAlertDialogBuilder builder17 = new MaterialAlertDialogBuilder(HostFragment.getDialogContext(), 0);
                    f.b_2 alertDialogParams17 = (f.b_2) builder17.b;
                    alertDialogParams17.n = true;
                    alertDialogParams17.e = HostFragment.appContext.getString(R.string.network_dialog_title);
                    alertDialogParams17.c = R.drawable.ic_network;
                    if (activity.proEdition) {
                        alertDialogParams17.g = HostFragment.appContext.getString(R.string.network_dialog_message_pro);
                    } else {
                        alertDialogParams17.g = HostFragment.appContext.getString(R.string.network_dialog_message_free);
                    }
                    builder17.e(HostFragment.appContext.getString(android.R.string.ok), new ActionDialogListener(21));
                    builder17.c(HostFragment.appContext.getString(R.string.network_help_button), new DialogActionListener(this, 3));
                    alertDialogParams17.o = new DialogDismissListener(9);
                    builder17.a().show();
                } catch (WindowManager.BadTokenException e18) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                break;
            case 18: {
                // Discard and recreate presentation dialog
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // No new dialog is built for a finishing or destroyed activity; return ends
                    // run just as break would, since nothing follows the switch.
                    return;
                }
                // The previous dialog is dismissed before activity.dialog is pointed at the new
                // one.
                activity.dismissDialog();

                // Translucent, no-title theme; together with the MATCH_PARENT size and transparent
                // background set below, the layout covers the whole window.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                activity.dialog = dialog;

                dialog.setContentView(R.layout.dialog_presentation);
                // The back key can cancel this dialog.
                dialog.setCancelable(true);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                    );
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // android.R.id.content is the dialog's content frame, which holds the
                // dialog_presentation layout set above.
                View content = dialog.findViewById(android.R.id.content);
                if (content != null) {
                    HorizontalScrollView scrollView = content.findViewById(R.id.presentation_scroll);
                    LinearLayout slideContainer = content.findViewById(R.id.presentation_slides);
                    LinearLayout progressBar = content.findViewById(R.id.presentation_dots);

                    // Dots and listeners are built only when all three views exist and the slide
                    // container has at least one child; otherwise the dialog shows with no page
                    // dots.
                    if (scrollView != null && slideContainer != null && progressBar != null) {
                        int slideCount = slideContainer.getChildCount();
                        if (slideCount > 0) {
                            Context ctx = content.getContext();
                            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                            // Sizes are dp converted to px and rounded: at density 3.0 the dots
                            // are 24 px square with 18 px gaps and a padding value of 6 px.
                            int dotSizePx = Math.round(8 * metrics.density);
                            int dotMarginPx = Math.round(6 * metrics.density);
                            int dotPadding = Math.round(2 * metrics.density);

                            // Old dots are removed first, so the dot count equals slideCount.
                            progressBar.removeAllViews();
                            View[] dotViews = new View[slideCount];

                            // One page indicator dot per slide
                            for (int i = 0; i < slideCount; i++) {
                                View dot = new View(ctx);
                                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
                                // Only dots after the first get a start margin, so the gaps fall
                                // between dots and not before the first one.
                                if (i > 0) {
                                    dotParams.setMarginStart(dotMarginPx);
                                }
                                dot.setLayoutParams(dotParams);
                                dot.setBackgroundResource(R.drawable.dot_default);
                                progressBar.addView(dot);
                                dotViews[i] = dot;

                                // Each dot's listener gets its own index and the shared dotViews
                                // array; the array is only partly filled at this point, but
                                // complete once the loop ends, before the dialog is shown and can
                                // be clicked.
                                dot.setOnClickListener(new PageDotClickListener(slideContainer, i, dotPadding, scrollView, dotViews));
                            }

                            // Dot 0 starts highlighted, matching the unscrolled first slide.
                            MiscUtils.highlightSelected(dotViews, 0);

                            // ScrollSyncListener receives the same scroll view, slide container
                            // and dots as the dot listeners.
                            scrollView.setOnScrollChangeListener(new ScrollSyncListener(scrollView, slideContainer, dotViews));
                        }
                    }
                }

                View endSessionBtn = dialog.findViewById(R.id.presentation_end_button);
                if (endSessionBtn != null) {
                    // The end and hide buttons both use MultiActionClickListener with this
                    // HostFragment, told apart by ids 0 and 1; a button missing from the layout is
                    // skipped.
                    endSessionBtn.setOnClickListener(new MultiActionClickListener(activity, 0));
                }

                View hideButton = dialog.findViewById(R.id.presentation_hide_button);
                if (hideButton != null) {
                    hideButton.setOnClickListener(new MultiActionClickListener(activity, 1));
                }

                // The dialog is shown even when no dots or buttons were found.
                dialog.show();
                break;
            }
            case 19:
                try {
                    MaterialAlertDialogBuilder builder19 = new MaterialAlertDialogBuilder(HostFragment.getDialogContext(), 0);
                    f.b_2 alertDialogParams19 = (f.b_2) builder19.b;
                    alertDialogParams19.e = activity.getResources().getString(R.string.permissions_dialog_title);
                    alertDialogParams19.g = activity.getResources().getString(R.string.permissions_dialog_message);
                    alertDialogParams19.n = true;
                    // The OK button gets no listener.
                    builder19.e(activity.getResources().getString(R.string.ok), null);
                    // The settings button goes to DialogActionListener with sub-id 4; case 20 uses
                    // 5 for its own settings button.
                    builder19.b(activity.getResources().getString(R.string.permissions_dialog_settings), new DialogActionListener(this, 4));
                    builder19.a().show();
                } catch (WindowManager.BadTokenException e20) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                break;
            case 20:
                try {
                    MaterialAlertDialogBuilder builder20 = new MaterialAlertDialogBuilder(HostFragment.getDialogContext(), 0);
                    f.b_2 alertDialogParams20 = (f.b_2) builder20.b;
                    alertDialogParams20.e = activity.getResources().getString(R.string.camera_permission_title);
                    alertDialogParams20.g = activity.getResources().getString(R.string.camera_permission_message);
                    alertDialogParams20.n = true;
                    builder20.e(activity.getResources().getString(R.string.ok), null);
                    builder20.b(activity.getResources().getString(R.string.open_settings), new DialogActionListener(this, 5));
                    builder20.a().show();
                } catch (WindowManager.BadTokenException e21) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                break;
            case 21: {
                // Stop the local server
                HttpServer serverSocket = activity.serverSocket;
                if (serverSocket != null) {
                    // The first stop runs while holding the HttpServer's monitor, which serialises
                    // it with any other code that synchronises on the same object.
                    synchronized (serverSocket) {
                        serverSocket.stop();
                    }
                    activity.serverSocket.stop();
                }
                // serverRunning is cleared even when no server was set.
                activity.serverRunning = false;
                break;
            }
            case 22: {
                try {
                    // This dialog is themed through a ContextThemeWrapper and an explicit overlay
                    // instead of the shared dialog context the other dialogs use.
                    ContextThemeWrapper wrapperContext = new ContextThemeWrapper(activity, R.style.AlertDialogTheme);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(wrapperContext, R.style.ThemeOverlay_App_MaterialAlertDialog);
                    f.b_2 params = (f.b_2) builder.b;
                    params.e = activity.getResources().getString(R.string.sound_dialog_title);

                    // Below API 29 the older sound message is used, as in case 4.
                    if (Build.VERSION.SDK_INT < 29) {
                        params.g = activity.getResources().getString(R.string.sound_dialog_message_old);
                    } else {
                        params.g = activity.getResources().getString(R.string.sound_dialog_message);
                    }
                    params.n = true;

                    // The continue and not-now buttons both use DialogButtonListener, with sub-ids
                    // 1 and 0.
                    builder.f(activity.getResources().getString(R.string.action_continue), new DialogButtonListener(this, 1));
                    builder.d(activity.getResources().getString(R.string.action_not_now), new DialogButtonListener(this, 0));

                    Dialog dialog = builder.a();
                    // The show listener is attached before show, so CountdownShowListener runs for
                    // this showing.
                    dialog.setOnShowListener(new CountdownShowListener(this));
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                }
                break;
            }
            case 23: {
                // The audio permission is asked for only with supermodeEnabled set, keyReady
                // false, canRecordAudio set and API below 33; from API 33 up this case never asks.
                if (activity.supermodeEnabled && !activity.keyReady && HostFragment.canRecordAudio && Build.VERSION.SDK_INT < 33) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Request the 'RECORD_AUDIO' permission for audio capturing
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 42);
                    }
                }
                // Run the Intent to request the user for screen capture permission
                activity.captureRequested = true;
                // The permission request above is not awaited, so the capture prompt opens right
                // away; API 34 and up use a MediaProjectionConfig unless
                // DeviceInfo.prefersLegacyCapture returns true.
                if (Build.VERSION.SDK_INT >= 34 && !DeviceInfo.prefersLegacyCapture()) {
                    MediaProjectionConfig mediaProjectionConfig = MediaProjectionConfig.createConfigForDefaultDisplay();
                    if (activity.audioCheckBox.isChecked()) {
                        // With audioCheckBox checked the user picks what to share; otherwise
                        // capture is fixed to the default display.
                        mediaProjectionConfig = MediaProjectionConfig.createConfigForUserChoice();
                    }
                    // Request code 100 is the one the activity's result callback receives for this
                    // prompt, in either branch.
                    activity.startActivityForResult(
                            activity.mediaProjectionManager.createScreenCaptureIntent(mediaProjectionConfig),
                            100
                    );
                } else {
                    activity.startActivityForResult(
                            activity.mediaProjectionManager.createScreenCaptureIntent(),
                            100
                    );
                }
                break;
            }
            case 24: {
                // Re-apply the interface state after the countdown
                activity.actionLayout.setVisibility(View.VISIBLE);
                // These four visibility changes undo the ones made in case 3.
                activity.countdownLayout.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.countdownHint.setVisibility(View.GONE);

                // Cancel any visible toast
                if (activity.toast != null) activity.toast.cancel();

                break;
            }
            default: {
                // runOnUiThread runs MultiTaskRunnable at once when already on the UI thread and
                // queues it otherwise.
                activity.runOnUiThread(new MultiTaskRunnable(this, 7));
                break;
            }
        }
    }
}
