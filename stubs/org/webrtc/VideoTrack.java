// Stand-in for the WebRTC library's org.webrtc.VideoTrack.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
  VideoTrack(String id) {
    super(id);
  }

  @Override
  public String kind() {
    return VIDEO_TRACK_KIND;
  }
}
