// Stand-in for the Google Play services vision Frame: one camera image (NV21 bytes, size, format).
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
  private ByteBuffer imageData;
  private int width;
  private int height;
  private int format;

  public ByteBuffer getGrayscaleImageData() {
    return imageData;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getFormat() {
    return format;
  }

  public static class Builder {
    private final Frame frame = new Frame();

    /** The luminance plane comes first in the data, as in NV21 (ImageFormat.NV21 = 17). */
    public Builder setImageData(ByteBuffer data, int width, int height, int format) {
      frame.imageData = data;
      frame.width = width;
      frame.height = height;
      frame.format = format;
      return this;
    }

    public Frame build() {
      return frame;
    }
  }
}
