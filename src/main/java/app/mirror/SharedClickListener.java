/*
 * One View.OnClickListener shared by many unrelated buttons: the constructor stores a target and a
 * kind, and onClick casts target to the type that kind expects before acting. The kinds cover
 * marking a session started, a device check that ends or continues MainActivity, the appearance
 * picker, alternative mode, purchase-source tagging, opening another app's store listing,
 * forwarding dialog button messages and collapsing a toolbar action view. A target of the wrong
 * type for its kind fails with ClassCastException only when it is clicked.
 */
package app.mirror;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import handlers.PostedStep;
import device.DeviceInfo;
import app.prefs.PreferenceHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class SharedClickListener implements View.OnClickListener {

    /**
     * Owner for the kind: StatusSnackbar for 0, ShowSnackbarAction for 1, a String array of
     * appearance names for 5, a Toolbar for the default, and other types for the remaining kinds.
     */
    public final Object target;

    /**
     * Kinds 0 and 1 do the same view swap; 2 to 10 go through the switch; any other value reaches
     * the toolbar default.
     */
    public final int kind;

    public SharedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                switch (this.kind) {
                    case 2:
                        // Kind 2 starts from a PostedStep target and needs every link of its
                        // parent chain to have the type it is cast to.
                        PostedStep dialog = (PostedStep) ((PostedStep) target).parent;
                        // The activity sits at the end of a chain of nested dialog holders
                        MainActivity mainActivity = ((ActivityRunnable) ((PostedStep) ((PostedStep) ((PostedStep) ((PostedStep) ((PostedStep) ((PostedStep) ((PostedStep) ((PostedStep) dialog.parent).parent).parent).parent).parent).parent).parent).parent).parent).activity;
                        // Clicks arrive on the UI thread, so runOnUiThread runs this kind-4
                        // ActivityRunnable at once, before the device check.
                        mainActivity.runOnUiThread(new ActivityRunnable(mainActivity, 4));
                        DeviceInfo.init(HostFragment.context);
                        // A supported device releases and then finishes the activity; otherwise
                        // proceed continues it.
                        if (DeviceInfo.isSupported()) {
                            mainActivity.release();
                            mainActivity.finish();
                            return;
                        } else {
                            mainActivity.proceed();
                            return;
                        }
                    // Kind 3 hands the click to the activity held by the MirrorSnackbarTask
                    // target.
                    case 3:
                        ((MirrorSnackbarTask) target).activity.onSnackbarAction();
                        break;
                    // Kind 4 hides the soft keyboard first; when nothing has focus, a new
                    // unattached View stands in so getWindowToken is never called on null.
                    case 4:
                        Activity activity = HostFragment.instance;
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        View view = activity.getCurrentFocus();
                        if (view == null) {
                            view = new View(activity);
                        }
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // Then, as in kind 6, purchaseSource is set before setConnected(false) is
                        // called.
                        HostFragment host = ((ProSettingSnackbarRunnable) target).owner;
                        host.purchaseSource = "snackbar_upgrade_settings";
                        host.setConnected(false);
                        break;
                    case 5:
                        try {
                            // Kind 5 reads the saved appearance index and passes it to
                            // ChoiceClickListener, so picking the same item again only closes the
                            // list; the cancel button has no listener of its own.
                            int pos = PreferenceHelper.getAppearance(HostFragment.context);
                            Context context = v.getContext();
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = params.a.getText(R.string.appearance_title);
                            String[] theme = (String[]) target;
                            ChoiceClickListener listener = new ChoiceClickListener(pos);
                            params.q = theme;
                            params.s = listener;
                            params.v = pos;
                            params.u = true;
                            params.j = params.a.getText(android.R.string.cancel);
                            params.k = null;
                            builder.a().show();
                            return;
                        } catch (WindowManager.BadTokenException e) {
                            Log.e("e1.n1", "Fail to display Appearance dialog (BadTokenException)");
                            return;
                        }
                    case 6:
                        HostFragment host2 = ((ShowSnackbarWithAction) target).activity;
                        host2.purchaseSource = "upgrade_desktop_app";
                        host2.setConnected(false);
                        return;
                    case 7:
                        HostFragment host3 = ((RokuAppCheckRunnable) target).activity;
                        // Kind 7 opens another app's store listing; the referrer suffix depends on
                        // the host's proEdition flag and is appended to both the market URI and
                        // the web fallback.
                        String utmCampaign = "&referrer=utm_source%3D2k-mir-b-f-mir-r-p";
                        if (host3.proEdition) {
                            utmCampaign = "&referrer=utm_source%3D2k-mir-b-p-mir-r-p";
                        }
                        Uri uri = Uri.parse("market://details?id=com.example.screen.mirroring.app.roku.pro" + utmCampaign);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT
                        // with MULTIPLE_TASK opens it in a fresh task each time.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            host3.startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e2) {
                            Uri uri2 = Uri.parse("http://play.google.com/store/apps/details?id=com.example.screen.mirroring.app.roku.pro" + utmCampaign);
                            try {
                                host3.startActivity(new Intent(Intent.ACTION_VIEW, uri2));
                                return;
                            } catch (ActivityNotFoundException e3) {
                                try {
                                    // The error dialog uses HostFragment's themed context and
                                    // ActionDialogListener kind 18 on OK; if it cannot be shown,
                                    // only a log line remains.
                                    ContextThemeWrapper context2 = HostFragment.createThemedContext();
                                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(context2, 0);
                                    f.b_2 params2 = (f.b_2) builder2.b;
                                    params2.e = host3.getResources().getString(R.string.market_error_title);
                                    params2.g = host3.getResources().getString(R.string.market_error_message);
                                    params2.n = true;
                                    builder2.e(host3.getResources().getString(R.string.ok), new ActionDialogListener(18));
                                    builder2.a().show();
                                    return;
                                } catch (WindowManager.BadTokenException e4) {
                                    Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                                    return;
                                }
                            }
                        }
                    // Kind 8 reaches the HostFragment through the SupermodeSnackbarRunnable target
                    // and its SettingsSwitchListener, casting owner to HostFragment at every step.
                    case 8:
                        // Steps run in order: back press, session cleanup if one runs, a synchronous
                        // commit of alternativeEnabled, then the UI reset and a posted runnable.
                        SettingsSwitchListener holder = ((SupermodeSnackbarRunnable) target).owner;
                        ((HostFragment) holder.owner).onBackPressed();
                        // After this, both the saved preference and the in-memory
                        // alternativeEnabled field end up true, so later reads of either agree.
                        if (HostFragment.sessionActive) {
                            ((HostFragment) holder.owner).cleanupSession();
                        }
                        ((HostFragment) holder.owner).preferencesEditor.putBoolean("alternativeEnabled", true);
                        ((HostFragment) holder.owner).preferencesEditor.commit();
                        ((HostFragment) holder.owner).modeTitleView.setText(R.string.mode_alternative_title);
                        ((HostFragment) holder.owner).modeDetailsView.setVisibility(View.GONE);
                        ((HostFragment) holder.owner).alternativeEnabled = true;
                        ((HostFragment) holder.owner).contentView.setVisibility(View.GONE);
                        ((HostFragment) holder.owner).runOnUiThread(new AlternativeModeOnSnackbarRunnable(this));
                        return;
                    case 9:
                        // Kind 9 compares v with the fields i, l and o in that order; the first
                        // match whose paired Message field k, n or q is not null is copied with
                        // Message.obtain and the copy is sent, so the stored template is never
                        // sent itself and can serve later clicks.
                        f.d_2 holder2 = (f.d_2) target;
                        Message dm = null;
                        if (v == holder2.i && holder2.k != null) {
                            dm = Message.obtain(holder2.k);
                        } else if (v == holder2.l && holder2.n != null) {
                            dm = Message.obtain(holder2.n);
                        } else if (v == holder2.o && holder2.q != null) {
                            dm = Message.obtain(holder2.q);
                        }
                        if (dm != null) {
                            dm.sendToTarget();
                        }
                        // Matched or not, a message with what 1 and b as its object is then always
                        // sent through handler F.
                        holder2.F.obtainMessage(1, holder2.b).sendToTarget();
                        return;
                    case 10:
                        ((j.a_2) target).a();
                        return;
                    default:
                        // Any other kind treats target as a Toolbar; the item's action view is
                        // collapsed only when its T field and that object's i item are both
                        // non-null.
                        k.o item = null;
                        l.W0 presenter = ((Toolbar) target).T;
                        if (presenter != null) {
                            item = presenter.i;
                        }
                        if (item != null) {
                            item.collapseActionView();
                            return;
                        }
                        return;
                }
            } else {
                // Kind 1 repeats the kind 0 steps for ShowSnackbarAction: mark the session started,
                // show the status view, hide the progress and hint views.
                ShowSnackbarAction status = (ShowSnackbarAction) target;
                ((MainActivity) status.owner.target).sessionStarted = true;
                ((MainActivity) status.owner.target).statusView.setVisibility(View.VISIBLE);
                ((MainActivity) status.owner.target).progressView.setVisibility(View.GONE);
                ((MainActivity) status.owner.target).hintView.setVisibility(View.GONE);
                return;
            }
        } else {
            // Kind 0 is StatusSnackbar's action and does the same four steps as kind 1, reaching
            // MainActivity through the StatusSnackbar's owner instead.
            StatusSnackbar status = (StatusSnackbar) target;
            ((MainActivity) status.owner.target).sessionStarted = true;
            ((MainActivity) status.owner.target).statusView.setVisibility(View.VISIBLE);
            ((MainActivity) status.owner.target).progressView.setVisibility(View.GONE);
            ((MainActivity) status.owner.target).hintView.setVisibility(View.GONE);
        }
    }
}
