// Stand-in for Firebase Realtime Database's reference: a path into the one in-process tree kept by
// FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

  /** Path, segments joined by '/', empty for the root. */
  public final String path;

  /** The same path, under the name some callers use. */
  public final String b;

  public DatabaseReference(String path) {
    this.path = path;
    this.b = path;
  }

  public DatabaseReference child(String pathString) {
    StringBuilder childPath = new StringBuilder(path);
    for (String segment : pathString.split("/")) {
      if (!segment.isEmpty()) {
        if (childPath.length() > 0) {
          childPath.append('/');
        }
        childPath.append(segment);
      }
    }
    return new DatabaseReference(childPath.toString());
  }

  public DatabaseReference c(String pathString) {
    return child(pathString);
  }

  public void setValue(Object value) {
    setValueInternal(value, null, null);
  }

  public void removeValue() {
    setValueInternal(null, null, null);
  }

  /** Stores value at this path (null removes it); the listener hears of completion. */
  public void setValueInternal(Object value, Object priority, CompletionListener listener) {
    FirebaseDatabase.write(path, value, listener);
  }

  public void e(Object value, Object priority, CompletionListener listener) {
    setValueInternal(value, priority, listener);
  }

  /** The listener hears the current value now and the new one after each change. */
  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    FirebaseDatabase.addListener(path, listener);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    FirebaseDatabase.removeListener(path, listener);
  }

  public void b(ValueEventListener listener) {
    removeEventListener(listener);
  }

  public interface CompletionListener {

    void a(DatabaseError error);
  }
}
