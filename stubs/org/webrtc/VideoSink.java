// Stand-in for the WebRTC library's org.webrtc.VideoSink.
package org.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
