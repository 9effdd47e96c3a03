/*
 * Completion listener for a database write. Only on success with databaseReference set, it calls e
 * with null on one sender child. It sets no flag and posts nothing.
 */
package app.mirror;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

public final class OfferWriteListener implements DatabaseReference.CompletionListener {
    public final HostFragment owner;

    public OfferWriteListener(HostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(DatabaseError firebaseError) {
        if (firebaseError == null) {
            HostFragment owner = this.owner;
            DatabaseReference root = owner.databaseReference;
            if (root != null) {
                // The child name is sessionKey with "sender" appended, so key abc gives abcsender.
                DatabaseReference senderReference = root.child(owner.sessionKey + "sender");
                senderReference.e(null, PriorityUtilities.b(senderReference.b, null), null);
            }
        }
    }
}
