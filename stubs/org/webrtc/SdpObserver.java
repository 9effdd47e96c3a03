// Stand-in for the WebRTC library's org.webrtc.SdpObserver (callbacks of offer creation and of setting descriptions).
package org.webrtc;

public interface SdpObserver {
  void onCreateSuccess(SessionDescription sdp);

  void onSetSuccess();

  void onCreateFailure(String error);

  void onSetFailure(String error);
}
