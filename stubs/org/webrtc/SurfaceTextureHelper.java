// Stand-in for the WebRTC library's org.webrtc.SurfaceTextureHelper: owns a thread with a Handler and a
// detached SurfaceTexture that a producer (e.g. a VirtualDisplay) can draw into. Each frame the texture
// reports is handed to the listening VideoSink as a VideoFrame of the set texture size; the stand-in
// does not copy pixels into a GL texture.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

public class SurfaceTextureHelper {
  private final HandlerThread thread;
  private final Handler handler;
  private final SurfaceTexture surfaceTexture;
  private final EglBase.Context sharedContext;
  private VideoSink listener;
  private int textureWidth;
  private int textureHeight;
  private int frameRotation;
  private boolean disposed;

  private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
    this.sharedContext = sharedContext;
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new Handler(thread.getLooper());
    surfaceTexture = new SurfaceTexture(false);
    surfaceTexture.setOnFrameAvailableListener(texture -> deliverFrame(), handler);
  }

  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName, sharedContext);
  }

  public void startListening(VideoSink listener) {
    if (this.listener != null) {
      throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
    }
    this.listener = listener;
  }

  public void stopListening() {
    listener = null;
  }

  public void setTextureSize(int textureWidth, int textureHeight) {
    if (textureWidth <= 0 || textureHeight <= 0) {
      throw new IllegalArgumentException("Texture size must be positive: " + textureWidth + "x" + textureHeight);
    }
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
    surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);
  }

  public void setFrameRotation(int rotation) {
    frameRotation = rotation;
  }

  public SurfaceTexture getSurfaceTexture() {
    return surfaceTexture;
  }

  public Handler getHandler() {
    return handler;
  }

  public void dispose() {
    if (disposed) {
      return;
    }
    disposed = true;
    listener = null;
    surfaceTexture.release();
    thread.quitSafely();
  }

  private void deliverFrame() {
    VideoSink sink = listener;
    if (sink != null && !disposed) {
      sink.onFrame(new VideoFrame(textureWidth, textureHeight, frameRotation, SystemClock.elapsedRealtimeNanos()));
    }
  }
}
