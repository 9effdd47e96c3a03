/*
 * Base type for an activity result contract. Subclasses build the launch Intent and turn the
 * returned code and Intent into a result.
 */
package contracts;

import androidx.activity.result.contract.SyncResult;

import android.content.Context;
import android.content.Intent;

public abstract class IntentContract {
    /**
     * By default there is no synchronous result.
     */
    public SyncResult getSynchronousResult(Context context, Object obj) {
        return null;
    }

    public abstract Intent createIntent(Context context, Object obj);

    public abstract Object parseResult(int resultCode, Intent intent);
}
