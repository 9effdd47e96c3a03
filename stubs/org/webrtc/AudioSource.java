// Stand-in for the WebRTC library's org.webrtc.AudioSource.
package org.webrtc;

public class AudioSource extends MediaSource {
  final MediaConstraints constraints;

  AudioSource(MediaConstraints constraints) {
    this.constraints = constraints;
  }
}
