/*
 * Firebase write-completion callback for a HostFragment. After a successful write it handles the
 * sessionKey + "sender" node the same way CandidateWriteListener does. The sessionListener step
 * below runs whether or not the write failed.
 */
package app.mirror;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

/**
 * Like CandidateWriteListener, but it also acts on the sessionKey node with sessionListener.
 */
public final class LeaveWriteListener implements DatabaseReference.CompletionListener {
    public final HostFragment activity;

    public LeaveWriteListener(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void a(DatabaseError error) {
        HostFragment activity = this.activity;
        if (error == null) {
            DatabaseReference ref = activity.databaseReference;
            if (ref != null) {
                DatabaseReference senderRef = ref.c(activity.sessionKey + "sender");
                senderRef.e(null, PriorityUtilities.b(senderRef.b, null), null);
            }
        }
        // Skipped only when no sessionListener is set; a DatabaseError does not stop it.
        if (activity.sessionListener != null) {
            activity.databaseReference.c(activity.sessionKey).b(activity.sessionListener);
        }
    }
}
