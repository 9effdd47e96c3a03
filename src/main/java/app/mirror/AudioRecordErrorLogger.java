package app.mirror;

import android.util.Log;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Logs WebRTC audio capture failures under the "e1.n1" tag, like AudioTrackErrorLogger does for
 * playout. Logging is its only effect.
 */
public final class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
  @Override
  public final void onWebRtcAudioRecordInitError(String msg) {
    Log.e("e1.n1", "onWebRtcAudioRecordInitError: " + msg);
  }

  @Override
  public final void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String msg) {
    Log.e("e1.n1", "onWebRtcAudioRecordStartError: " + errorCode + ". " + msg);
  }

  @Override
  public final void onWebRtcAudioRecordError(String msg) {
    Log.e("e1.n1", "onWebRtcAudioRecordError: " + msg);
  }
}
