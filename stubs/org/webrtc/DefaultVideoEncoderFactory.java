// Stand-in for the WebRTC library's org.webrtc.DefaultVideoEncoderFactory. Nothing is encoded; it names
// the codecs a sender offers: VP8, VP9, H264 (constrained baseline, and constrained high first when
// enabled) and AV1.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
  private final EglBase.Context sharedContext;
  private final boolean enableIntelVp8Encoder;
  private final boolean enableH264HighProfile;

  public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    this.sharedContext = sharedContext;
    this.enableIntelVp8Encoder = enableIntelVp8Encoder;
    this.enableH264HighProfile = enableH264HighProfile;
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    List<VideoCodecInfo> codecs = new ArrayList<>();
    codecs.add(VideoCodecInfo.of("VP8"));
    codecs.add(VideoCodecInfo.of("VP9", "profile-id", "0"));
    if (enableH264HighProfile) {
      codecs.add(VideoCodecInfo.of("H264", "level-asymmetry-allowed", "1", "packetization-mode", "1", "profile-level-id", "640c1f"));
    }
    codecs.add(VideoCodecInfo.of("H264", "level-asymmetry-allowed", "1", "packetization-mode", "1", "profile-level-id", "42e01f"));
    codecs.add(VideoCodecInfo.of("AV1"));
    return codecs.toArray(new VideoCodecInfo[0]);
  }
}
