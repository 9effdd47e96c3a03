// Stand-in for the WebRTC library's org.webrtc.VideoCodecInfo: codec name plus its SDP format parameters.
package org.webrtc;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoCodecInfo {
  public final String name;
  public final Map<String, String> params;

  public VideoCodecInfo(String name, Map<String, String> params) {
    this.name = name;
    this.params = params;
  }

  static VideoCodecInfo of(String name, String... keyValues) {
    Map<String, String> params = new LinkedHashMap<>();
    for (int i = 0; i + 1 < keyValues.length; i += 2) {
      params.put(keyValues[i], keyValues[i + 1]);
    }
    return new VideoCodecInfo(name, params);
  }
}
