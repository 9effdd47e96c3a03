// Stand-in for the WebRTC library's org.webrtc.RtpSender: a track added to a PeerConnection and its
// send parameters.
package org.webrtc;

import java.util.List;

public class RtpSender {
  private final MediaStreamTrack track;
  private final List<String> streamIds;
  private RtpParameters parameters = new RtpParameters();

  RtpSender(MediaStreamTrack track, List<String> streamIds) {
    this.track = track;
    this.streamIds = streamIds;
    parameters.encodings.add(new RtpParameters.Encoding());
  }

  public MediaStreamTrack track() {
    return track;
  }

  public List<String> getStreamIds() {
    return streamIds;
  }

  /** A copy, as the library hands out; changes apply only through setParameters. */
  public RtpParameters getParameters() {
    RtpParameters copy = new RtpParameters();
    for (RtpParameters.Encoding encoding : parameters.encodings) {
      RtpParameters.Encoding e = new RtpParameters.Encoding();
      e.active = encoding.active;
      e.maxBitrateBps = encoding.maxBitrateBps;
      e.minBitrateBps = encoding.minBitrateBps;
      e.maxFramerate = encoding.maxFramerate;
      e.scaleResolutionDownBy = encoding.scaleResolutionDownBy;
      copy.encodings.add(e);
    }
    return copy;
  }

  /**
   * Skips the library's check that the parameters come from the latest getParameters call, by
   * transaction id.
   */
  public boolean setParameters(RtpParameters parameters) {
    if (parameters.encodings.size() != this.parameters.encodings.size()) {
      return false;
    }
    for (RtpParameters.Encoding encoding : parameters.encodings) {
      if (encoding.scaleResolutionDownBy != null && encoding.scaleResolutionDownBy < 1.0) {
        return false;
      }
    }
    this.parameters = parameters;
    return true;
  }
}
