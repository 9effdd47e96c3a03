package camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Runs the camera for the barcode scanner: opens the camera facing the requested way, sets the
 * preview size and frame rate nearest to the requested ones and the focus and flash modes when the
 * camera has them, shows the preview on a SurfaceHolder and hands every NV21 preview frame to the
 * frame processor.
 */
public final class CameraSource {
  public Context context;
  public Activity activity;
  /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
  public int facing;
  public int requestedPreviewWidth;
  public int requestedPreviewHeight;
  public float requestedFps;
  public String focusMode;
  public String flashMode;
  public FrameDetector frameProcessor;
  public Camera camera;
  public Camera.Size previewSize;
  /** Rotation of the camera image against the screen, in degrees. */
  public int rotation;

  public synchronized void start(SurfaceHolder holder) throws IOException {
    if (camera != null) {
      return;
    }
    camera = createCamera();
    camera.setPreviewDisplay(holder);
    camera.startPreview();
    frameProcessor.setActive(true);
  }

  /** Stops the preview and frame delivery; start can run again afterwards. */
  public synchronized void stop() {
    frameProcessor.setActive(false);
    if (camera != null) {
      camera.stopPreview();
      camera.setPreviewCallbackWithBuffer(null);
      try {
        camera.setPreviewDisplay(null);
      } catch (IOException e) {
      }
      camera.release();
      camera = null;
    }
  }

  public synchronized void release() {
    stop();
    frameProcessor.release();
  }

  private Camera createCamera() throws IOException {
    int cameraId = -1;
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == facing) {
        cameraId = i;
        break;
      }
    }
    if (cameraId == -1) {
      throw new IOException("Could not find requested camera.");
    }
    Camera opened = Camera.open(cameraId);
    Camera.Parameters parameters = opened.getParameters();
    previewSize = nearestSize(parameters.getSupportedPreviewSizes());
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    int[] fpsRange = nearestFpsRange(parameters.getSupportedPreviewFpsRange());
    if (fpsRange != null) {
      parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
    }
    parameters.setPreviewFormat(ImageFormat.NV21);
    rotation = displayRotation(cameraInfo);
    opened.setDisplayOrientation(rotation);
    parameters.setRotation(rotation);
    if (focusMode != null && parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(focusMode)) {
      parameters.setFocusMode(focusMode);
    }
    if (flashMode != null && parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
      parameters.setFlashMode(flashMode);
    }
    opened.setParameters(parameters);
    opened.setPreviewCallbackWithBuffer(frameProcessor);
    int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
    for (int i = 0; i < 4; i++) {
      opened.addCallbackBuffer(new byte[bufferSize]);
    }
    return opened;
  }

  /** The supported preview size whose width and height differ least from the requested ones. */
  private Camera.Size nearestSize(List<Camera.Size> sizes) {
    Camera.Size nearest = sizes.get(0);
    int nearestDiff = Integer.MAX_VALUE;
    for (Camera.Size size : sizes) {
      int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
      if (diff < nearestDiff) {
        nearest = size;
        nearestDiff = diff;
      }
    }
    return nearest;
  }

  /** The supported fps range (in fps × 1000) whose ends lie nearest to the requested rate. */
  private int[] nearestFpsRange(List<int[]> ranges) {
    int requested = (int) (requestedFps * 1000.0f);
    int[] nearest = null;
    int nearestDiff = Integer.MAX_VALUE;
    for (int[] range : ranges) {
      int diff = Math.abs(requested - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(requested - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
      if (diff < nearestDiff) {
        nearest = range;
        nearestDiff = diff;
      }
    }
    return nearest;
  }

  private int displayRotation(Camera.CameraInfo cameraInfo) {
    int degrees;
    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      default:
        degrees = 0;
    }
    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
    }
    return (cameraInfo.orientation - degrees + 360) % 360;
  }
}
