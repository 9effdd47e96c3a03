// Stand-in for Firebase Realtime Database: one tree of values shared by everything in the process.
// Nested values are Maps; writing null removes a value. Value listeners and completion listeners
// are called on the main looper, value listeners only when the value at their path changed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

  private static final FirebaseDatabase instance = new FirebaseDatabase();

  private static final Map<String, Object> root = new LinkedHashMap<>();

  private static final List<Registration> registrations = new ArrayList<>();

  private static final Handler handler = new Handler(Looper.getMainLooper());

  public static FirebaseDatabase getInstance() {
    return instance;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference("");
  }

  public DatabaseReference getReference(String path) {
    return getReference().child(path);
  }

  static void write(String path, Object value, DatabaseReference.CompletionListener listener) {
    List<Registration> changed = new ArrayList<>();
    synchronized (root) {
      Object stored = copy(value);
      if (path.isEmpty()) {
        root.clear();
        if (stored instanceof Map) {
          root.putAll((Map<String, Object>) stored);
        }
      } else {
        put(root, path.split("/"), 0, stored);
      }
      for (Registration registration : registrations) {
        if (related(registration.path, path)) {
          Object current = read(registration.path);
          if (!Objects.equals(current, registration.lastValue)) {
            registration.lastValue = current;
            changed.add(registration);
          }
        }
      }
    }
    for (Registration registration : changed) {
      deliver(registration, registration.lastValue);
    }
    if (listener != null) {
      handler.post(() -> listener.a(null));
    }
  }

  static void addListener(String path, ValueEventListener listener) {
    Registration registration = new Registration(path, listener);
    synchronized (root) {
      registration.lastValue = read(path);
      registrations.add(registration);
    }
    deliver(registration, registration.lastValue);
  }

  static void removeListener(String path, ValueEventListener listener) {
    synchronized (root) {
      for (int i = registrations.size() - 1; i >= 0; i--) {
        Registration registration = registrations.get(i);
        if (registration.path.equals(path) && registration.listener == listener) {
          registration.active = false;
          registrations.remove(i);
        }
      }
    }
  }

  private static void deliver(Registration registration, Object value) {
    DataSnapshot snapshot = new DataSnapshot(registration.path, copy(value));
    handler.post(() -> {
      if (registration.active) {
        registration.listener.onDataChange(snapshot);
      }
    });
  }

  /** Whether a change at one path can change the value at the other. */
  private static boolean related(String listened, String written) {
    return listened.isEmpty() || written.isEmpty() || listened.equals(written)
        || listened.startsWith(written + "/") || written.startsWith(listened + "/");
  }

  /** Copy of the value at path, or null. Caller holds the lock. */
  private static Object read(String path) {
    Object node = root.isEmpty() ? null : root;
    if (!path.isEmpty()) {
      for (String segment : path.split("/")) {
        if (!(node instanceof Map)) {
          return null;
        }
        node = ((Map<String, Object>) node).get(segment);
      }
    }
    return copy(node);
  }

  /** Stores value under the segments from index on; null removes it and empties parents. */
  private static void put(Map<String, Object> map, String[] segments, int index, Object value) {
    String key = segments[index];
    if (index == segments.length - 1) {
      if (value == null) {
        map.remove(key);
      } else {
        map.put(key, value);
      }
      return;
    }
    Object next = map.get(key);
    if (!(next instanceof Map)) {
      if (value == null) {
        return;
      }
      next = new LinkedHashMap<String, Object>();
      map.put(key, next);
    }
    Map<String, Object> child = (Map<String, Object>) next;
    put(child, segments, index + 1, value);
    if (child.isEmpty()) {
      map.remove(key);
    }
  }

  /** Deep copy of nested maps, without null entries; an empty map becomes null. */
  private static Object copy(Object value) {
    if (!(value instanceof Map)) {
      return value;
    }
    Map<String, Object> copy = new LinkedHashMap<>();
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
      Object child = copy(entry.getValue());
      if (child != null) {
        copy.put(String.valueOf(entry.getKey()), child);
      }
    }
    return copy.isEmpty() ? null : copy;
  }

  private static final class Registration {

    final String path;

    final ValueEventListener listener;

    Object lastValue;

    volatile boolean active = true;

    Registration(String path, ValueEventListener listener) {
      this.path = path;
      this.listener = listener;
    }
  }
}
