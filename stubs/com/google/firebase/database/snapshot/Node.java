// Stand-in for Firebase Realtime Database's tree node: a value (nested values are Maps), or null
// where nothing is stored.
package com.google.firebase.database.snapshot;

public class Node {

  private final Object value;

  public Node(Object value) {
    this.value = value;
  }

  public boolean isEmpty() {
    return value == null;
  }

  public Object getValue() {
    return value;
  }
}
