// Stand-in for the WebRTC library's org.webrtc.PeerConnectionFactory: checks initialization, keeps the
// audio module and codec factories it is built with, and makes sources, tracks and PeerConnections.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
  private static boolean initialized;

  public static class InitializationOptions {
    final Context applicationContext;

    private InitializationOptions(Context applicationContext) {
      this.applicationContext = applicationContext;
    }

    public static Builder builder(Context applicationContext) {
      return new Builder(applicationContext);
    }

    public static class Builder {
      private final Context applicationContext;

      Builder(Context applicationContext) {
        this.applicationContext = applicationContext;
      }

      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions(applicationContext);
      }
    }
  }

  public static class Options {
    public int networkIgnoreMask;
    public boolean disableEncryption;
    public boolean disableNetworkMonitor;
  }

  public static class Builder {
    private Options options;
    private AudioDeviceModule audioDeviceModule;
    private VideoEncoderFactory videoEncoderFactory;
    private VideoDecoderFactory videoDecoderFactory;

    private Builder() {
    }

    public Builder setOptions(Options options) {
      this.options = options;
      return this;
    }

    public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
      this.audioDeviceModule = audioDeviceModule;
      return this;
    }

    public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
      this.videoEncoderFactory = videoEncoderFactory;
      return this;
    }

    public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
      this.videoDecoderFactory = videoDecoderFactory;
      return this;
    }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) {
        throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
      }
      return new PeerConnectionFactory(this);
    }
  }

  final Options options;
  final AudioDeviceModule audioDeviceModule;
  final VideoEncoderFactory videoEncoderFactory;
  final VideoDecoderFactory videoDecoderFactory;
  private boolean disposed;

  private PeerConnectionFactory(Builder builder) {
    this.options = builder.options == null ? new Options() : builder.options;
    this.audioDeviceModule = builder.audioDeviceModule;
    this.videoEncoderFactory = builder.videoEncoderFactory;
    this.videoDecoderFactory = builder.videoDecoderFactory;
  }

  /**
   * Only sets a flag and ignores the options, while the library also loads its native code and
   * keeps the application context here.
   */
  public static void initialize(InitializationOptions options) {
    initialized = true;
  }

  public static Builder builder() {
    return new Builder();
  }

  public VideoSource createVideoSource(boolean isScreencast) {
    checkNotDisposed();
    return new VideoSource(isScreencast);
  }

  /**
   * The source is ignored, so the track is not fed by it as the library's track is;
   * createAudioTrack does the same.
   */
  public VideoTrack createVideoTrack(String id, VideoSource source) {
    checkNotDisposed();
    return new VideoTrack(id);
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    checkNotDisposed();
    return new AudioSource(constraints);
  }

  public AudioTrack createAudioTrack(String id, AudioSource source) {
    checkNotDisposed();
    return new AudioTrack(id);
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    checkNotDisposed();
    return new PeerConnection(this, rtcConfig, observer);
  }

  public void dispose() {
    disposed = true;
  }

  private void checkNotDisposed() {
    if (disposed) {
      throw new IllegalStateException("PeerConnectionFactory has been disposed.");
    }
  }
}
