/*
 * Starts one of two prepared intents from the owning RokuAppCheckRunnable's activity when its view
 * is clicked, preferring primaryIntent and falling back to fallbackIntent.
 */
package app.mirror;

import android.content.Intent;
import android.view.View;

public final class IntentLauncherClickListener implements View.OnClickListener {

    public final RokuAppCheckRunnable owner;
    public final Intent primaryIntent;
    public final Intent fallbackIntent;

    public IntentLauncherClickListener(RokuAppCheckRunnable owner, Intent primaryIntent, Intent fallbackIntent) {
        this.owner = owner;
        this.primaryIntent = primaryIntent;
        this.fallbackIntent = fallbackIntent;
    }

    @Override
    public final void onClick(View view) {
        // When both intents are null, the click does nothing.
        if (this.primaryIntent != null) {
            owner.activity.startActivity(this.primaryIntent);
        } else if (this.fallbackIntent != null) {
            owner.activity.startActivity(this.fallbackIntent);
        }
    }
}
