// Stand-in for the WebRTC library's org.webrtc.VideoSource: its capturer observer records whether a
// capturer runs and counts the frames it delivers (no encoding happens here).
package org.webrtc;

public class VideoSource extends MediaSource {
  public final boolean isScreencast;
  public boolean capturerRunning;
  public long framesCaptured;
  public int lastFrameWidth;
  public int lastFrameHeight;

  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override
    public void onCapturerStarted(boolean success) {
      capturerRunning = success;
      state = success ? State.LIVE : State.ENDED;
    }

    @Override
    public void onCapturerStopped() {
      capturerRunning = false;
      state = State.ENDED;
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
      framesCaptured++;
      lastFrameWidth = frame.getRotatedWidth();
      lastFrameHeight = frame.getRotatedHeight();
    }
  };

  VideoSource(boolean isScreencast) {
    this.isScreencast = isScreencast;
    this.state = State.INITIALIZING;
  }

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }
}
