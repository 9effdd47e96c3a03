package barcode;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import de.zallarex.screen.mirroring.app.barcodereader.BarcodeCaptureActivity;

/**
 * Gets every newly seen barcode. The first QR code ends the scan: its value goes back to the
 * caller of BarcodeCaptureActivity as the String extra "barcode" with RESULT_OK.
 */
public final class BarcodeProcessor implements MultiProcessor.Factory<Barcode> {
  public static final String EXTRA_BARCODE = "barcode";

  public BarcodeCaptureActivity activity;
  private boolean delivered;

  @Override
  public Tracker<Barcode> create(Barcode item) {
    return new Tracker<Barcode>() {
      @Override
      public void onNewItem(int id, Barcode barcode) {
        deliver(barcode);
      }
    };
  }

  private synchronized void deliver(Barcode barcode) {
    if (delivered || barcode.format != Barcode.QR_CODE) {
      return;
    }
    delivered = true;
    Intent data = new Intent();
    data.putExtra(EXTRA_BARCODE, barcode.rawValue);
    activity.runOnUiThread(() -> {
      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
    });
  }
}
