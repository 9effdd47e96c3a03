// Stand-in for the WebRTC library's org.webrtc.RtpParameters: the send encodings of one RtpSender.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
  public static class Encoding {
    public boolean active = true;
    public Integer maxBitrateBps;
    public Integer minBitrateBps;
    public Integer maxFramerate;
    public Double scaleResolutionDownBy;
  }

  public final List<Encoding> encodings = new ArrayList<>();
}
