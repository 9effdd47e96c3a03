package app.mirror;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Turns each RGBA_8888 frame of the capture reader into JPEG bytes and keeps them in
 * host.imageBytes, which the HTTP server sends for /mirror.jpg.
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
  public final HostFragment host;

  public ImageAvailableListener(HostFragment host) {
    this.host = host;
  }

  @Override
  public final void onImageAvailable(ImageReader reader) {
    Image image = reader.acquireNextImage();
    if (image == null) {
      return;
    }
    try {
      int width = image.getWidth();
      int height = image.getHeight();
      Image.Plane plane = image.getPlanes()[0];
      ByteBuffer buffer = plane.getBuffer();
      int pixelStride = plane.getPixelStride();
      // Rows may be padded, so the bitmap is as wide as one padded row and cropped afterwards.
      int rowWidth = plane.getRowStride() / pixelStride;
      Bitmap padded = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
      padded.copyPixelsFromBuffer(buffer);
      Bitmap frame = rowWidth == width ? padded : Bitmap.createBitmap(padded, 0, 0, width, height);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      frame.compress(Bitmap.CompressFormat.JPEG, 70, out);
      host.imageBytes = out.toByteArray();
      if (frame != padded) {
        frame.recycle();
      }
      padded.recycle();
    } finally {
      image.close();
    }
  }
}
