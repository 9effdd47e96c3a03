package app.mirror;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

public final class MarketDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MessageDialogTask host;

    public MarketDialogClickListener(MessageDialogTask host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                MainActivity activity = this.host.activity;
                Uri marketUri = Uri.parse("market://details?id=" + HostFragment.context.getPackageName() + ".pro");
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                
                // These three flags are set only on the market intent; the web fallback below is a
                // new Intent without them.
                marketIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY | 
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                );
                
                try {
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException ex) {
                    Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + 
                                          HostFragment.context.getPackageName() + ".pro");
                    marketIntent = new Intent("android.intent.action.VIEW", webUri);
                    
                    try {
                        activity.startActivity(marketIntent);
                    } catch (ActivityNotFoundException ex2) {
                        try {
                            // Reached only when neither link resolves. The dialog uses
                            // HostFragment.createThemedContext() rather than the activity, and its
                            // OK button gets ActionDialogListener(1).
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HostFragment.createThemedContext(), 0);
                            f.b_2 params = (f.b_2) builder.b;
                            params.e = activity.getResources().getString(R.string.market_error_title);
                            params.g = activity.getResources().getString(R.string.market_error_message);
                            params.n = true;
                            builder.e(activity.getResources().getString(R.string.ok), new ActionDialogListener(1));
                            builder.a().show();
                        } catch (WindowManager.BadTokenException ex3) {
                            Log.e("e1.n1", "Fail to display Dialog (BadTokenException)");
                        }
                    }
                }
                break;
                
            default:
                // errorMessage is set first so that it holds the task's message when
                // showErrorDialog runs.
                HostFragment activity2 = this.host.activity;
                activity2.errorMessage = this.host.message;
                activity2.showErrorDialog();
                break;
        }
    }
}
