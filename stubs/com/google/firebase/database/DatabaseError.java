// Stand-in for Firebase Realtime Database's error.
package com.google.firebase.database;

public class DatabaseError {

  /** Message. */
  public final String b;

  public DatabaseError(String message) {
    this.b = message;
  }

  @Override
  public String toString() {
    return "DatabaseError: " + b;
  }
}
