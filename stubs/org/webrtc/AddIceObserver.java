// Stand-in for the WebRTC library's org.webrtc.AddIceObserver (result of PeerConnection.addIceCandidate).
package org.webrtc;

public interface AddIceObserver {
  void onAddSuccess();

  void onAddFailure(String error);
}
