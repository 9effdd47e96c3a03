// Stand-in for the WebRTC library's org.webrtc.CapturerObserver (a capturer reports start, stop and frames).
package org.webrtc;

public interface CapturerObserver {
  void onCapturerStarted(boolean success);

  void onCapturerStopped();

  void onFrameCaptured(VideoFrame frame);
}
