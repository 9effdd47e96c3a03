// Stand-in for the WebRTC library's org.webrtc.AudioTrack.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id);
  }

  @Override
  public String kind() {
    return AUDIO_TRACK_KIND;
  }
}
