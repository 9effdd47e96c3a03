// Stand-in for the Google Play services vision MultiProcessor: gives every detected item its own
// tracker, made by the factory when the item's id first appears.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class MultiProcessor<T> implements Detector.Processor<T> {
  private final Factory<T> factory;
  private SparseArray<Tracker<T>> trackers = new SparseArray<>();

  private MultiProcessor(Factory<T> factory) {
    this.factory = factory;
  }

  @Override
  public void receiveDetections(Detector.Detections<T> detections) {
    SparseArray<T> items = detections.getDetectedItems();
    SparseArray<Tracker<T>> current = new SparseArray<>();
    for (int i = 0; i < items.size(); i++) {
      int id = items.keyAt(i);
      T item = items.valueAt(i);
      Tracker<T> tracker = trackers.get(id);
      if (tracker == null) {
        tracker = factory.create(item);
        tracker.onNewItem(id, item);
      } else {
        tracker.onUpdate(detections, item);
      }
      current.put(id, tracker);
    }
    // An item missing from one frame gets onDone at once, while the real MultiProcessor waits
    // through a few missed frames, calling onMissing, before ending it.
    for (int i = 0; i < trackers.size(); i++) {
      if (current.get(trackers.keyAt(i)) == null) {
        trackers.valueAt(i).onDone();
      }
    }
    trackers = current;
  }

  @Override
  public void release() {
    for (int i = 0; i < trackers.size(); i++) {
      trackers.valueAt(i).onDone();
    }
    trackers.clear();
  }

  public interface Factory<T> {
    Tracker<T> create(T item);
  }

  public static class Builder<T> {
    private final Factory<T> factory;

    public Builder(Factory<T> factory) {
      this.factory = factory;
    }

    public MultiProcessor<T> build() {
      return new MultiProcessor<>(factory);
    }
  }
}
