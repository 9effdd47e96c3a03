// Stand-in for the Google Play services vision BarcodeDetector: decodes the codes in a frame's
// luminance plane with ZXing. Only QR codes are decoded when the formats are Barcode.QR_CODE,
// every ZXing format otherwise.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;

public class BarcodeDetector extends Detector<Barcode> {
  private final int formats;

  private BarcodeDetector(int formats) {
    this.formats = formats;
  }

  /** The codes found, keyed by the hash of their value so one code keeps its id over frames. */
  @Override
  public SparseArray<Barcode> detect(Frame frame) {
    SparseArray<Barcode> barcodes = new SparseArray<>();
    ByteBuffer buffer = frame.getGrayscaleImageData();
    byte[] data = new byte[buffer.remaining()];
    buffer.duplicate().get(data);
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, frame.getWidth(), frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    MultipleBarcodeReader reader = formats == Barcode.QR_CODE ? new QRCodeMultiReader() : new GenericMultipleBarcodeReader(new MultiFormatReader());
    try {
      for (Result result : reader.decodeMultiple(bitmap)) {
        int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.QR_CODE : Barcode.ALL_FORMATS;
        barcodes.put(result.getText().hashCode(), new Barcode(format, result.getText()));
      }
    } catch (NotFoundException e) {
      // No code in this frame.
    }
    return barcodes;
  }

  public static class Builder {
    private int formats = Barcode.ALL_FORMATS;

    public Builder(Context context) {
    }

    public Builder setBarcodeFormats(int formats) {
      this.formats = formats;
      return this;
    }

    public BarcodeDetector build() {
      return new BarcodeDetector(formats);
    }
  }
}
