package app.mirror;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * WebRTC video capturer for the screen. It draws the host's MediaProjection through a
 * VirtualDisplay onto the SurfaceTextureHelper's texture and passes each frame to the observer.
 * Work on the display runs on the helper's capture thread. Stopping is CaptureCleanupTask kind 1;
 * a projection that ends by itself posts kind 0 to the UI thread, which ends the session.
 */
public final class ScreenCapturer implements VideoCapturer, VideoSink {
  public final HostFragment host;
  /** Registered on the projection while capturing; unregistered by CaptureCleanupTask kind 1. */
  public final MediaProjection.Callback projectionCallback;
  /** The SurfaceTextureHelper frames come from; set by initialize. */
  public SurfaceTextureHelper surfaceTextureHelper;
  /** The video source's observer; told of start, stop and every frame. */
  public CapturerObserver capturerObserver;
  public Context context;
  public VirtualDisplay virtualDisplay;
  public MediaProjection mediaProjection;
  /** Set once the display exists; a "ready" message sends a login only while this is false. */
  public boolean capturing;
  public int width;
  public int height;
  public boolean disposed;

  public ScreenCapturer(HostFragment host) {
    this.host = host;
    this.projectionCallback = new MediaProjection.Callback() {
      @Override
      public void onStop() {
        ScreenCapturer.this.host.runOnUiThread(new CaptureCleanupTask(ScreenCapturer.this, 0));
      }
    };
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
    checkNotDisposed();
    this.surfaceTextureHelper = surfaceTextureHelper;
    this.context = applicationContext;
    this.capturerObserver = capturerObserver;
  }

  /**
   * Takes the host's projection and shows the screen on a new virtual display of the given size.
   * Without a projection, or when the display cannot be made, the observer is told capture failed
   * and the session ends (CaptureCleanupTask default kind).
   */
  @Override
  public void startCapture(int width, int height, int framerate) {
    checkNotDisposed();
    this.width = width;
    this.height = height;
    // The consent's projection passes to the capturer, whose stop ends it. A start after a restart
    // asks the host for a new projection with the same consent.
    this.mediaProjection = HostFragment.mediaProjection;
    HostFragment.mediaProjection = null;
    if (this.mediaProjection == null && this.host.projectionResultData != null) {
      this.mediaProjection = this.host.mediaProjectionManager.getMediaProjection(this.host.projectionResultCode, this.host.projectionResultData);
    }
    if (this.mediaProjection == null) {
      this.capturerObserver.onCapturerStarted(false);
      this.host.runOnUiThread(new CaptureCleanupTask(this, 2));
      return;
    }
    try {
      // Android 14 wants the callback registered before the display is created.
      this.mediaProjection.registerCallback(this.projectionCallback, this.surfaceTextureHelper.getHandler());
      runOnCaptureThread(this::createVirtualDisplay);
    } catch (RuntimeException e) {
      this.mediaProjection.unregisterCallback(this.projectionCallback);
      this.mediaProjection = null;
      this.capturerObserver.onCapturerStarted(false);
      this.host.runOnUiThread(new CaptureCleanupTask(this, 2));
      return;
    }
    this.capturing = true;
    this.host.capturing = true;
    this.capturerObserver.onCapturerStarted(true);
    this.surfaceTextureHelper.startListening(this);
  }

  /** Runs CaptureCleanupTask kind 1 on the capture thread and returns once it has run. */
  @Override
  public void stopCapture() {
    checkNotDisposed();
    runOnCaptureThread(new CaptureCleanupTask(this, 1));
  }

  /** Resizes the running virtual display; before capture starts only the size is kept. */
  @Override
  public void changeCaptureFormat(int width, int height, int framerate) {
    checkNotDisposed();
    this.width = width;
    this.height = height;
    if (this.virtualDisplay != null) {
      runOnCaptureThread(() -> {
        this.surfaceTextureHelper.setTextureSize(this.width, this.height);
        this.virtualDisplay.resize(this.width, this.height, densityDpi());
      });
    }
  }

  @Override
  public void dispose() {
    this.disposed = true;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    this.capturerObserver.onFrameCaptured(frame);
  }

  private void createVirtualDisplay() {
    this.surfaceTextureHelper.setTextureSize(this.width, this.height);
    this.virtualDisplay = this.mediaProjection.createVirtualDisplay("WebRTC_ScreenCapture", this.width, this.height, densityDpi(), DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, new Surface(this.surfaceTextureHelper.getSurfaceTexture()), null, null);
  }

  private int densityDpi() {
    return this.context.getResources().getDisplayMetrics().densityDpi;
  }

  /**
   * Runs the task on the capture thread, ahead of queued frames, and waits for it. A task that
   * throws rethrows here. On the capture thread itself the task runs at once.
   */
  private void runOnCaptureThread(Runnable task) {
    Handler handler = this.surfaceTextureHelper.getHandler();
    if (Looper.myLooper() == handler.getLooper()) {
      task.run();
      return;
    }
    CountDownLatch done = new CountDownLatch(1);
    RuntimeException[] failure = new RuntimeException[1];
    handler.postAtFrontOfQueue(() -> {
      try {
        task.run();
      } catch (RuntimeException e) {
        failure[0] = e;
      } finally {
        done.countDown();
      }
    });
    boolean interrupted = false;
    while (true) {
      try {
        done.await();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    if (failure[0] != null) {
      throw failure[0];
    }
  }

  private void checkNotDisposed() {
    if (this.disposed) {
      throw new IllegalStateException("capturer is disposed.");
    }
  }
}
