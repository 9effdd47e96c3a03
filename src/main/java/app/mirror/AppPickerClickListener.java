/*
 * Handles a dialog click in one of two ways, chosen by mode. Mode 0 treats owner as an
 * ActionClickListener and payload as a list of package names, and launches the package at the
 * clicked index. Any other mode treats owner as a DeviceInfo and payload as an Intent: it clears
 * the pending-launch flag, then starts that intent from the static application context.
 */
package app.mirror;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import device.DeviceInfo;

public final class AppPickerClickListener implements DialogInterface.OnClickListener {
	public final Object owner;
	public final int mode;
	public final Cloneable payload;

	public AppPickerClickListener(Object owner, Cloneable payload, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.payload = payload;
	}

	@Override public void onClick(DialogInterface dialog, int index) {
		ArrayList packages;
        switch (mode) {
            case 0:
                // Launch the app whose package name was picked
                ActionClickListener holder =  (ActionClickListener) owner;
                packages = (ArrayList) payload;
                // The clicked index must be valid for the package list. getLaunchIntentForPackage
                // returns null for a package with no launchable activity, and such a click does
                // nothing.
                Intent launchIntent = holder.activity.getPackageManager().getLaunchIntentForPackage((String) packages.get(index));
                if (launchIntent != null){
                	holder.activity.startActivity(launchIntent);
                }
                break;
            default:
             	DeviceInfo i = (DeviceInfo) owner;
             	Intent intent2 = (Intent) payload;
            	// The flag is cleared before starting, so it stays false even if startActivity
            	// throws.
            	i.launchPending = false;
            	DeviceInfo.appContext.startActivity(intent2);
            	break;
        }
    }
}
