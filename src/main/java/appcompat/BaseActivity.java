package appcompat;

import android.app.Activity;

/** Base Activity of the barcode capture screen. */
public class BaseActivity extends Activity {
}
