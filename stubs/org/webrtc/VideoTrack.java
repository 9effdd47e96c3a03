// Stand-in for the WebRTC library's org.webrtc.VideoTrack.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
  final VideoSource source;

  VideoTrack(String id, VideoSource source) {
    super(id);
    this.source = source;
  }

  @Override
  public String kind() {
    return VIDEO_TRACK_KIND;
  }
}
