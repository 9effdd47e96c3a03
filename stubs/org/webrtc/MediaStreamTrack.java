// Stand-in for the WebRTC library's org.webrtc.MediaStreamTrack: id and kind of a track (nothing is
// sent, so enabling has nothing to act on).
package org.webrtc;

public abstract class MediaStreamTrack {
  public static final String AUDIO_TRACK_KIND = "audio";
  public static final String VIDEO_TRACK_KIND = "video";

  private final String id;
  private boolean disposed;

  MediaStreamTrack(String id) {
    this.id = id;
  }

  public String id() {
    checkNotDisposed();
    return id;
  }

  public abstract String kind();

  public boolean setEnabled(boolean enable) {
    checkNotDisposed();
    return true;
  }

  public void dispose() {
    checkNotDisposed();
    disposed = true;
  }

  private void checkNotDisposed() {
    if (disposed) {
      throw new IllegalStateException("MediaStreamTrack has been disposed.");
    }
  }
}
