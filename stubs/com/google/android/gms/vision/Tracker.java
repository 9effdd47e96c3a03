// Stand-in for the Google Play services vision Tracker: follows one detected item over frames.
package com.google.android.gms.vision;

public class Tracker<T> {

  /** The item was seen for the first time. */
  public void onNewItem(int id, T item) {
  }

  /** The item is still seen. */
  public void onUpdate(Detector.Detections<T> detections, T item) {
  }

  /** The item is no longer seen. */
  public void onDone() {
  }
}
