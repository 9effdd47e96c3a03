// Stand-in for the WebRTC library's org.webrtc.audio.AudioDeviceModule (the app's build of the library
// adds setSoundEnabled and setMediaProjection for capturing the device's own playback).
package org.webrtc.audio;

import android.media.projection.MediaProjection;

public interface AudioDeviceModule {
  void setMicrophoneMute(boolean mute);

  void setSoundEnabled(boolean enabled);

  void setMediaProjection(MediaProjection mediaProjection);

  void release();
}
