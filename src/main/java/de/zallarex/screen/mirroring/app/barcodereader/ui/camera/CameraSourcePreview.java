package de.zallarex.screen.mirroring.app.barcodereader.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import camera.CameraSource;

import java.io.IOException;

/**
 * Shows the camera preview in a SurfaceView, sized to the preview's aspect ratio. The camera source
 * starts once it is requested and the surface exists, whichever comes last.
 */
public final class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {
  public final SurfaceView surfaceView;
  public CameraSource cameraSource;
  public boolean startRequested;
  public boolean surfaceAvailable;

  public CameraSourcePreview(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(this);
    addView(surfaceView);
  }

  public void startIfReady() throws IOException {
    if (startRequested && surfaceAvailable) {
      cameraSource.start(surfaceView.getHolder());
      startRequested = false;
      requestLayout();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceAvailable = true;
    try {
      startIfReady();
    } catch (IOException e) {
      Log.e("CameraSourcePreview", "Could not start camera source.", e);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceAvailable = false;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    int childWidth = width;
    int childHeight = height;
    if (cameraSource != null && cameraSource.previewSize != null) {
      // The camera image is turned by 90 or 270 degrees in portrait, so its sides swap.
      boolean turned = cameraSource.rotation % 180 != 0;
      int previewWidth = turned ? cameraSource.previewSize.height : cameraSource.previewSize.width;
      int previewHeight = turned ? cameraSource.previewSize.width : cameraSource.previewSize.height;
      // Fill the width; the height follows the preview's aspect ratio.
      childHeight = (int) ((float) width / previewWidth * previewHeight);
    }
    surfaceView.layout(0, 0, childWidth, childHeight);
  }
}
