// Stand-in for the WebRTC library's org.webrtc.DataChannel (only named in observer signatures; the
// stand-in PeerConnection never opens one).
package org.webrtc;

public class DataChannel {
}
