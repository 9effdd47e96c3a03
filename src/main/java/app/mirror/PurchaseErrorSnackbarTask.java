/*
 * Reacts to a cancelled purchase on MainActivity. It first runs clickVisibleButton, then shows a
 * snackbar with an OK action, and, when analytics is set, logs a purchase_error event with device,
 * OS and package data.
 */
package app.mirror;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;

import device.DeviceInfo;

public final class PurchaseErrorSnackbarTask implements Runnable {
    public final MainActivity activity;

    public PurchaseErrorSnackbarTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        MainActivity.clickVisibleButton(activity);
        
        View anchor = activity.snackbarAnchor;
        // A getVisibility() of 0 is View.VISIBLE, so while the overlay is shown the snackbar
        // anchors on overlayAnchor.
        if (activity.overlayView.getVisibility() == 0) {
            anchor = activity.overlayAnchor;
        }
        
        Snackbar snackbar = Snackbar.h(anchor, activity.getResources().getString(R.string.purchase_cancelled));
        
        snackbar.j();
        snackbar.k = 5000;
        // The callback and the OK action (DialogButtonClickListener code 4) are attached before
        // the view is styled.
        snackbar.k(new PurchaseErrorSnackbarCallback());
        snackbar.i(activity.getResources().getString(R.string.ok), new DialogButtonClickListener(4));
        
        BaseTransientBottomBar.SnackbarBaseLayout layout = snackbar.i;
        layout.setBackgroundColor(activity.getResources().getColor(R.color.accent_blue));
        layout.setBackgroundTintList(null);
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        com.google.android.gms.cast.a_2.p(textView, -1, 3, snackbar);
        
        // With analytics null no event is logged, but the snackbar still shows. The error_type
        // value is the whole 33-character text, since Math.min(33, 99) is 33.
        if (activity.analytics != null) {
            Bundle bundle = new Bundle();
            com.google.android.gms.cast.a_2.t(new StringBuilder().append(Build.MANUFACTURER).append(" / "), Build.MODEL,
                    bundle, "device");
            
            // Get OS info
            DeviceInfo.init(HostFragment.context);
            String osInfo = DeviceInfo.getAndroidOs();
            bundle.putString("android_os", osInfo);
            
            // Limit error message length
            bundle.putString("error_type", "onPurchasesUpdated: User Canceled".substring(0, Math.min(33, 99)));
            
            // Process installer and initiator info
            DeviceInfo.init(HostFragment.context);
            // DeviceInfo.init is called with HostFragment.context before each getter.
            String installerPackage = DeviceInfo.getInstallerPackage();
            DeviceInfo.init(HostFragment.context);
            String initiatingPackage = DeviceInfo.getInitiatingPackage();
            
            // TextUtils.isEmpty is true for null or "", so a missing installer or initiator is
            // logged as a fixed placeholder; other values pass through a_2.m with 99 and 0.
            bundle.putString("installer_package", 
                !TextUtils.isEmpty(installerPackage) ? 
                com.google.android.gms.cast.a_2.m(installerPackage, 99, 0) : 
                "installer unknown");
                
            bundle.putString("initiating_package",
                !TextUtils.isEmpty(initiatingPackage) ?
                com.google.android.gms.cast.a_2.m(initiatingPackage, 99, 0) :
                "initiator unknown");
                
            activity.analytics.a(bundle, "purchase_error");
        }
    }
}
