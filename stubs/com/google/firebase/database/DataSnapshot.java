// Stand-in for Firebase Realtime Database's snapshot: the value at a path when it was taken.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;

public class DataSnapshot {

  public final String path;

  public final IndexedNode node;

  public DataSnapshot(String path, Object value) {
    this.path = path;
    this.node = new IndexedNode(value);
  }
}
