// Stand-in for Firebase Realtime Database's node wrapper inside a snapshot.
package com.google.firebase.database.snapshot;

public class IndexedNode {

  public final Node node;

  public IndexedNode(Object value) {
    this.node = new Node(value);
  }
}
