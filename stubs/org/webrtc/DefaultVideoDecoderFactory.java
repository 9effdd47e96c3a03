// Stand-in for the WebRTC library's org.webrtc.DefaultVideoDecoderFactory. Nothing is decoded; it names
// the codecs a receiver accepts.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
  private final EglBase.Context sharedContext;

  public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    this.sharedContext = sharedContext;
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    return new VideoCodecInfo[] {
      VideoCodecInfo.of("VP8"),
      VideoCodecInfo.of("VP9", "profile-id", "0"),
      VideoCodecInfo.of("H264", "level-asymmetry-allowed", "1", "packetization-mode", "1", "profile-level-id", "42e01f"),
      VideoCodecInfo.of("AV1")
    };
  }
}
