package app.mirror;

import android.os.Handler;
import android.util.Log;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

/**
 * Completion callback of a database write. It keeps key and value for the follow-up task.
 */
public final class SaveCompletionListener implements DatabaseReference.CompletionListener {
    public final String key;
    public final String value;

    public final HostFragment activity;

    public SaveCompletionListener(HostFragment activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void a(DatabaseError error) {
        // On error the failure is only logged and no follow-up is scheduled.
        if (error != null) {
            // Handle error case
            Log.d("e1.n1", "Data could not be saved. " + error.b);
            return;
        }
        // Handle success case
        // After a successful save, the follow-up runs 20000 ms (20 s) later on the looper of the
        // calling thread.
        Log.d("e1.n1", "Data saved successfully.");
        
        // Schedule a follow-up task after 20 seconds
        new Handler().postDelayed(new MultiTaskRunnable(this, 4), 20000L);
    }
}
