// Stand-in for the WebRTC library's org.webrtc.VideoDecoderFactory.
package org.webrtc;

public interface VideoDecoderFactory {
  VideoCodecInfo[] getSupportedCodecs();
}
