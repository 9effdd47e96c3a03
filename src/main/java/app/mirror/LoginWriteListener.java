/*
 * Completion listener for a database write. On success it calls e with null on the child named
 * sessionKey plus "sender", sets senderCleared and, 5000 ms later, runs UiTaskRunnable mode 5.
 */
package app.mirror;

import android.os.Handler;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.snapshot.PriorityUtilities;

public final class LoginWriteListener implements DatabaseReference.CompletionListener {
    public final HostFragment owner;

    public LoginWriteListener(HostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(DatabaseError firebaseError) {
        // A failed write skips every step, so senderCleared keeps its value and nothing is posted.
        if (firebaseError != null) {
            return;
        }
        HostFragment owner = this.owner;
        DatabaseReference root = owner.databaseReference;
        if (root != null) {
            DatabaseReference senderReference = root.child(owner.sessionKey + "sender");
            senderReference.e(null, PriorityUtilities.b(senderReference.b, null), null);
        }
        // The flag is set even when databaseReference is null and the sender child was never
        // touched.
        owner.senderCleared = true;
        // new Handler() binds to the calling thread's Looper, so this callback needs a thread that
        // has one.
        new Handler().postDelayed(new UiTaskRunnable(owner, 5), 5000);
    }
}
