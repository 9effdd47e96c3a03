// Stand-in for the WebRTC library's org.webrtc.audio.JavaAudioDeviceModule. No audio is recorded or
// played, so the mute, sound and projection settings have nothing to act on; the module keeps the
// callbacks it was built with. release() drops the caller's reference only: a factory built with
// the module keeps using it.
package org.webrtc.audio;

import android.content.Context;
import android.media.projection.MediaProjection;

public class JavaAudioDeviceModule implements AudioDeviceModule {
  public enum AudioTrackStartErrorCode {
    AUDIO_TRACK_START_EXCEPTION,
    AUDIO_TRACK_START_STATE_MISMATCH
  }

  public enum AudioRecordStartErrorCode {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH
  }

  public interface AudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);

    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioRecordError(String errorMessage);
  }

  public interface AudioRecordStateCallback {
    void onWebRtcAudioRecordStart();

    void onWebRtcAudioRecordStop();
  }

  public interface AudioTrackErrorCallback {
    void onWebRtcAudioTrackInitError(String errorMessage);

    void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioTrackError(String errorMessage);
  }

  public interface AudioTrackStateCallback {
    void onWebRtcAudioTrackStart();

    void onWebRtcAudioTrackStop();
  }

  public static class Builder {
    private final Context context;
    private AudioRecordErrorCallback audioRecordErrorCallback;
    private AudioTrackErrorCallback audioTrackErrorCallback;
    private AudioRecordStateCallback audioRecordStateCallback;
    private AudioTrackStateCallback audioTrackStateCallback;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
      this.audioRecordErrorCallback = callback;
      return this;
    }

    public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
      this.audioTrackErrorCallback = callback;
      return this;
    }

    public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) {
      this.audioRecordStateCallback = callback;
      return this;
    }

    public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
      this.audioTrackStateCallback = callback;
      return this;
    }

    /**
     * Here this only copies the builder's context and callbacks into the module, whereas the
     * library's version also sets up the audio input and output objects that the module drives.
     */
    public JavaAudioDeviceModule createAudioDeviceModule() {
      return new JavaAudioDeviceModule(this);
    }
  }

  public final Context context;
  /**
   * These callbacks are only stored in this stub and never called, unlike the WebRTC library,
   * which calls them when audio recording or playback starts, stops or fails.
   */
  public final AudioRecordErrorCallback audioRecordErrorCallback;
  public final AudioTrackErrorCallback audioTrackErrorCallback;
  public final AudioRecordStateCallback audioRecordStateCallback;
  public final AudioTrackStateCallback audioTrackStateCallback;

  private JavaAudioDeviceModule(Builder builder) {
    this.context = builder.context;
    this.audioRecordErrorCallback = builder.audioRecordErrorCallback;
    this.audioTrackErrorCallback = builder.audioTrackErrorCallback;
    this.audioRecordStateCallback = builder.audioRecordStateCallback;
    this.audioTrackStateCallback = builder.audioTrackStateCallback;
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  @Override
  public void setMicrophoneMute(boolean mute) {
  }

  @Override
  public void setSoundEnabled(boolean enabled) {
  }

  @Override
  public void setMediaProjection(MediaProjection mediaProjection) {
  }

  @Override
  public void release() {
  }
}
