// Stand-in for the WebRTC library's org.webrtc.IceCandidate.
package org.webrtc;

/**
 * Lacks the library's field-wise equals; candidates compare by identity.
 */
public class IceCandidate {
  public final String sdpMid;
  public final int sdpMLineIndex;
  public final String sdp;
  public final String serverUrl;

  public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
    this(sdpMid, sdpMLineIndex, sdp, "");
  }

  IceCandidate(String sdpMid, int sdpMLineIndex, String sdp, String serverUrl) {
    this.sdpMid = sdpMid;
    this.sdpMLineIndex = sdpMLineIndex;
    this.sdp = sdp;
    this.serverUrl = serverUrl;
  }
}
