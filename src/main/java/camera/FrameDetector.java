/*
 * CameraSource installs this as its buffered preview callback and switches it on and off through
 * setActive from start and stop. The camera thread drops each frame into one shared slot. A single
 * worker takes the frame from there, wraps it as an NV21 Frame at the current preview size and
 * feeds it to the detector. The slot, the active flag and the worker field are guarded by lock.
 */
package camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.nio.ByteBuffer;

/**
 * Receives the camera's preview frames and runs the barcode detector on them on its own thread.
 * Only the newest frame waits; older ones go back to the camera unprocessed.
 */
public final class FrameDetector implements Camera.PreviewCallback, Runnable {
  public final CameraSource cameraSource;
  public final BarcodeDetector detector;
  private final Object lock = new Object();
  private boolean active;
  private byte[] pendingFrame;
  private Camera pendingCamera;
  private Thread thread;

  public FrameDetector(CameraSource cameraSource, BarcodeDetector detector) {
    this.cameraSource = cameraSource;
    this.detector = detector;
  }

  public void setActive(boolean active) {
    synchronized (lock) {
      this.active = active;
      // Only one worker runs while detection is on; a repeated setActive(true) reuses it.
      if (active && thread == null) {
        thread = new Thread(this, "FrameDetector");
        thread.start();
      } else if (!active) {
        pendingFrame = null;
        // Clearing thread makes an old worker quit at its currentThread check, even if a new
        // worker starts before it wakes.
        thread = null;
      }
      lock.notifyAll();
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    synchronized (lock) {
      // The displaced buffer goes straight back to the camera, since its pool holds only the four
      // buffers CameraSource added.
      if (pendingFrame != null && pendingCamera != null) {
        pendingCamera.addCallbackBuffer(pendingFrame);
      }
      pendingFrame = data;
      pendingCamera = camera;
      lock.notifyAll();
    }
  }

  @Override
  public void run() {
    while (true) {
      byte[] data;
      Camera camera;
      synchronized (lock) {
        while (active && pendingFrame == null) {
          try {
            lock.wait();
          } catch (InterruptedException e) {
            // An interrupt while waiting ends the worker.
            return;
          }
        }
        if (!active || thread != Thread.currentThread()) {
          return;
        }
        data = pendingFrame;
        camera = pendingCamera;
        pendingFrame = null;
      }
      try {
        Camera.Size size = cameraSource.previewSize;
        Frame frame = new Frame.Builder().setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build();
        detector.receiveFrame(frame);
      } catch (RuntimeException e) {
        Log.e("FrameDetector", "Exception thrown from receiver.", e);
      } finally {
        // The buffer goes back only to a camera that still runs.
        synchronized (lock) {
          if (active && camera == cameraSource.camera) {
            camera.addCallbackBuffer(data);
          }
        }
      }
    }
  }

  public void release() {
    setActive(false);
    detector.release();
  }
}
