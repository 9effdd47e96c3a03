// Stand-in for the WebRTC library's org.webrtc.MediaSource: base of audio and video sources.
package org.webrtc;

public class MediaSource {
  public enum State {
    INITIALIZING,
    LIVE,
    ENDED,
    MUTED
  }

  State state = State.LIVE;

  public State state() {
    return state;
  }

  public void dispose() {
    state = State.ENDED;
  }
}
