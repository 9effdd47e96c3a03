/*
 * A view click listener whose behaviour is fixed by the kind passed to its constructor. Kinds 0 to
 * 6 are each routed to one private method. Kind 8 opens an installed app or, failing that, its
 * store page, and kind 7 shows a notification-permission dialog. Every other value shows a notice
 * dialog. The launch and dialog paths use HostFragment's static context rather than the clicked
 * view, so HostFragment.context must be non-null when a click arrives.
 */
package app.mirror;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.R;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Any int is accepted; values outside 0 to 8, including negatives and 9, end in the
     * notice-dialog branch.
     */
    public final int kind;

    public DialogButtonClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 return right after their method, so they never reach the launch or dialog
        // code below.
        int kind = this.kind;
        if (kind == 0) {
            onKind0Click(view);
            return;
        }
        if (kind == 1) {
            onKind1Click(view);
            return;
        }
        if (kind == 2) {
            onKind2Click(view);
            return;
        }
        if (kind == 3) {
            onKind3Click(view);
            return;
        }
        if (kind == 4) {
            onKind4Click(view);
            return;
        }
        if (kind == 5) {
            onKind5Click(view);
            return;
        }
        if (kind == 6) {
            onKind6Click(view);
            return;
        }
        if (kind == 8) {
            // Kind 8: a launch intent exists only when the scanner package is installed; otherwise
            // a VIEW intent for its store page is started instead.
            Intent launchIntentForPackage = HostFragment.context.getPackageManager().getLaunchIntentForPackage("de.zallarex.document.qrcode.scanner");
            // Any exception from either startActivity call is caught and ignored, so the click
            // then has no visible effect.
            try {
                if (launchIntentForPackage != null) {
                    HostFragment.context.startActivity(launchIntentForPackage);
                } else {
                    HostFragment.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=de.zallarex.document.qrcode.scanner")));
                }
            } catch (Exception unused) {
            }
        } else if (kind != 7) {
            // Uses HostFragment's static context and themed context, so this works without a
            // view-derived context. If the window token is invalid, the dialog is only logged and
            // never shown.
            try {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                f.b_2 alertDialogParams = (f.b_2) materialAlertDialogBuilder.b;
                alertDialogParams.n = true;
                alertDialogParams.e = HostFragment.context.getString(R.string.notice_dialog_title);
                // Unlike the kind-7 dialog, this one also sets field c, here to the ic_notice
                // drawable.
                alertDialogParams.c = R.drawable.ic_notice;
                alertDialogParams.g = HostFragment.context.getString(R.string.notice_dialog_message);
                // ActionDialogListener 27 and DialogDismissListener 11 go with this notice dialog,
                // while the kind-7 dialog uses 17 and 7 instead.
                materialAlertDialogBuilder.e(HostFragment.context.getString(android.R.string.ok), new ActionDialogListener(27));
                alertDialogParams.o = new DialogDismissListener(11);
                materialAlertDialogBuilder.a().show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
            }
        } else {
            try {
                // Kind 7 only: built the same way as the notice dialog, with the
                // notification_permission title and message resources.
                MaterialAlertDialogBuilder permissionDialogBuilder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                f.b_2 permissionDialogParams = (f.b_2) permissionDialogBuilder.b;
                permissionDialogParams.n = true;
                permissionDialogParams.e = HostFragment.context.getString(R.string.notification_permission_title);
                permissionDialogParams.g = HostFragment.context.getString(R.string.notification_permission_message);
                permissionDialogBuilder.e(HostFragment.context.getString(android.R.string.ok), new ActionDialogListener(17));
                permissionDialogParams.o = new DialogDismissListener(7);
                permissionDialogBuilder.a().show();
            } catch (WindowManager.BadTokenException e2) {
                Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
            }
        }
    }

    private final void onKind0Click(View view) {
    }

    private final void onKind1Click(View view) {
    }

    private final void onKind2Click(View view) {
    }

    private final void onKind3Click(View view) {
    }

    private final void onKind4Click(View view) {
    }

    private final void onKind5Click(View view) {
    }

    private final void onKind6Click(View view) {
    }
}
