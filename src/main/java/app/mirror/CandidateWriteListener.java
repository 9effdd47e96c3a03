/*
 * Firebase write-completion callback for a HostFragment: if the write ends without a DatabaseError
 * and databaseReference is set, it takes the node ref.c gives for sessionKey plus "sender" and
 * calls e on it with a null value. If the write failed, it does nothing.
 */
package app.mirror;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

public final class CandidateWriteListener implements DatabaseReference.CompletionListener {
    public final HostFragment activity;

    public CandidateWriteListener(HostFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void a(DatabaseError error) {
        if (error == null) {
            HostFragment activity = this.activity;
            DatabaseReference ref = activity.databaseReference;
            if (ref != null) {
                DatabaseReference senderRef = ref.c(activity.sessionKey + "sender");
                senderRef.e(null, PriorityUtilities.b(senderRef.b, null), null);
            }
        }
    }
}
