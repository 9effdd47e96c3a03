// Stand-in for the WebRTC library's org.webrtc.RtpReceiver (only named in observer signatures; the
// stand-in PeerConnection receives no remote media).
package org.webrtc;

public class RtpReceiver {
}
