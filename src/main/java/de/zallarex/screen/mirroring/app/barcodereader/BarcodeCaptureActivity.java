/*
 * Scans QR codes with the camera and keeps the camera running only while the activity is in the
 * foreground. When camera permission is already granted, onCreate builds a barcode detector and a
 * camera source sized to the display and keeps it in the cameraSource field. Otherwise onCreate
 * asks for the permission, and a grant recreates the activity so that onCreate runs again with the
 * permission in place. onResume hands the stored source to the preview and starts it, onPause
 * stops it, and onDestroy releases it. These three lifecycle methods reach the source through the
 * preview's field, not the activity's.
 */
package de.zallarex.screen.mirroring.app.barcodereader;

import compat.PermissionHelper;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.media.session.e_2;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.android.gms.cast.a_2;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.barcodereader.ui.camera.CameraSourcePreview;

import appcompat.BaseActivity;

import barcode.BarcodeProcessor;

import camera.CameraSource;
import camera.FrameDetector;

import java.io.IOException;

import device.DeviceInfo;

/**
 * Scans barcodes with the camera. The camera source is built in onCreate only when camera
 * permission is already granted; otherwise it stays null and onResume starts nothing until the
 * granted permission recreates the activity.
 */
public final class BarcodeCaptureActivity extends BaseActivity {
    public CameraSource cameraSource;
    public CameraSourcePreview cameraPreview;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.barcode_capture);
        e_2.c(this);
        this.cameraPreview = findViewById(R.id.preview);
        // Both flags come from the launching intent and default to false when absent.
        boolean autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
        boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);
        if (PermissionHelper.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            Context applicationContext = getApplicationContext();
            // Only QR_CODE is enabled, so barcodes in other formats are not reported.
            BarcodeDetector detector = new BarcodeDetector.Builder(applicationContext).setBarcodeFormats(Barcode.QR_CODE).build();
            BarcodeProcessor barcodeProcessor = new BarcodeProcessor();
            barcodeProcessor.activity = this;
            // The MultiProcessor passes each detected barcode to barcodeProcessor, which keeps a
            // reference back to this activity.
            detector.setProcessor(new MultiProcessor.Builder(barcodeProcessor).build());
            // Setup continues even when the detector is not yet operational; the code only logs
            // and may warn the user.
            if (!detector.isOperational()) {
                Log.w("Barcode-reader", "Detector dependencies are not yet available.");
                // Registering a null receiver returns the current sticky low-storage broadcast, so
                // a non-null result means storage is low right now.
                if (registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null) {
                    Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                    Log.w("Barcode-reader", getString(R.string.low_storage_error));
                }
            }
            // The requested preview size is the full display size, for example 1080x2340 on a
            // portrait phone.
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int width = point.x;
            int height = point.y;
            DeviceInfo.init(applicationContext);
            int hasBackCamera = DeviceInfo.appContext.getPackageManager().hasSystemFeature("android.hardware.camera") ? 1 : 0;
            // Use the back camera when the device has one, else the front camera.
            int facing = hasBackCamera ^ 1;
            Context applicationContext2 = getApplicationContext();
            CameraSource cameraSource = new CameraSource();
            if (applicationContext2 == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            cameraSource.context = applicationContext2;
            cameraSource.activity = this;
            if (hasBackCamera == 0 && facing != 1) {
                throw new IllegalArgumentException(a_2.l("Invalid camera: ", facing));
            }
            cameraSource.facing = facing;
            // Each dimension must lie in 1..1000000, so a display reporting 0 for either side
            // throws here instead of configuring the source.
            if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
                throw new IllegalArgumentException(a_2.g(width, height, "Invalid preview size: ", "x"));
            }
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            // The frame rate is fixed at 15 and does not depend on the intent extras.
            cameraSource.requestedFps = 15.0f;
            // A true AutoFocus extra selects continuous-picture focus; otherwise no focus mode is
            // set.
            cameraSource.focusMode = autoFocus ? "continuous-picture" : null;
            cameraSource.flashMode = useFlash ? "torch" : null;
            // The FrameDetector links the source to the detector, which carries the chain
            // detector, MultiProcessor and BarcodeProcessor.
            cameraSource.frameProcessor = new FrameDetector(cameraSource, detector);
            // The field is assigned only on this path, so it stays null whenever permission was
            // missing in onCreate.
            this.cameraSource = cameraSource;
            return;
        }
        Log.w("Barcode-reader", "Camera permission is not granted. Requesting permission");
        String[] permissions = {"android.permission.CAMERA"};
        // The request is made only when no rationale is due; otherwise nothing is requested and
        // the source stays null.
        if (!PermissionHelper.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            // Request code 2 must match the check in onRequestPermissionsResult.
            PermissionHelper.requestPermissions(this, permissions, 2);
        }
    }

    /**
     * A camera permission granted on request code 2 recreates the activity, so onCreate builds the
     * camera source.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, such as from an interrupted request, is ignored.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The preview's source is set only in onResume, so if onResume never ran, nothing is
        // released here.
        CameraSourcePreview cameraSourcePreview = this.cameraPreview;
        if (cameraSourcePreview != null) {
            CameraSource cameraSource = cameraSourcePreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.release();
                cameraSourcePreview.cameraSource = null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CameraSourcePreview cameraSourcePreview = this.cameraPreview;
        if (cameraSourcePreview != null) {
            CameraSource cameraSource = cameraSourcePreview.cameraSource;
            if (cameraSource != null) {
                // stop keeps the source so that onResume can restart it; only onDestroy releases
                // it.
                cameraSource.stop();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // 0 means Play services are available. Any other code shows the error dialog with request
        // code 9001, and the camera start below still goes ahead.
        if (availability != 0) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, availability, 9001).show();
        }
        if (this.cameraSource != null) {
            try {
                CameraSourcePreview cameraSourcePreview = this.cameraPreview;
                // The preview must receive the source before startIfReady runs, because
                // startIfReady starts whatever source the preview holds.
                cameraSourcePreview.cameraSource = this.cameraSource;
                cameraSourcePreview.startRequested = true;
                cameraSourcePreview.startIfReady();
            } catch (IOException e) {
                Log.e("Barcode-reader", "Unable to start camera source.", e);
                // After a failure the field is cleared, so later onResume calls skip the camera
                // start.
                this.cameraSource.release();
                this.cameraSource = null;
            }
        }
    }
}
