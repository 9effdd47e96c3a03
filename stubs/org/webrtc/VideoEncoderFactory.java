// Stand-in for the WebRTC library's org.webrtc.VideoEncoderFactory.
package org.webrtc;

public interface VideoEncoderFactory {
  VideoCodecInfo[] getSupportedCodecs();
}
