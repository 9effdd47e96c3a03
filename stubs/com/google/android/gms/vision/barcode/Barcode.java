// Stand-in for the Google Play services vision Barcode: one decoded code, its format and value.
package com.google.android.gms.vision.barcode;

public class Barcode {
  public static final int ALL_FORMATS = 0;
  public static final int QR_CODE = 256;

  public int format;
  public String rawValue;
  public String displayValue;

  public Barcode(int format, String rawValue) {
    this.format = format;
    this.rawValue = rawValue;
    this.displayValue = rawValue;
  }
}
