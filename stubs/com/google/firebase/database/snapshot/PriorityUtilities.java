// Stand-in for Firebase Realtime Database's priority checks. A priority may be null, a number or
// a string; this in-process database keeps no priorities.
package com.google.firebase.database.snapshot;

public final class PriorityUtilities {

  public static Object parsePriority(String path, Object priority) {
    if (priority != null && !(priority instanceof Number) && !(priority instanceof String)) {
      throw new IllegalArgumentException("Invalid priority at " + path + ": " + priority);
    }
    return priority;
  }

  public static Object b(String path, Object priority) {
    return parsePriority(path, priority);
  }
}
