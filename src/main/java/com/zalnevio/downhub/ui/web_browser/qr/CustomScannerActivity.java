/*
 * Barcode-scanning screen built on the embedded ZXing library. onCreate binds the
 * DecoratedBarcodeView to a CaptureManager and starts decoding, and the lifecycle, permission and
 * state-saving callbacks forward to that manager so it follows the activity. The flashlight button
 * reads its own label to choose on or off, and this activity, as TorchListener, rewrites the label
 * when the torch changes, so the label tracks the torch state. The viewfinder mask gets a random
 * translucent color at start.
 */
package com.zalnevio.downhub.ui.web_browser.qr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.zalnevio.downhub.R;

import java.util.Random;

public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public Button flashlightButton;
    public ViewfinderView viewfinderView;

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Alpha 100 of 255 keeps the mask translucent; nextInt(256) gives each channel 0 to 255.
        int color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        viewfinderView.setMaskColor(color);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // parseActivityResult returns null for request codes that aren't the integrator's, and
        // those go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if(result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        flashlightButton = findViewById(R.id.switch_flashlight);
        viewfinderView = findViewById(R.id.zxing_viewfinder_view);

        // Cihazda flaş ışığı yoksa düğmeyi gizle
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, barcodeView);
        // Reads scan options from the launch intent and saved state; this must happen before
        // decode.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        // Sarılmış geri çağrıyla taramayı başlat
        captureManager.setShowMissingCameraPermissionDialog(false, "");
        captureManager.decode();

        changeMaskColor(null);
        viewfinderView.setLaserVisibility(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; super handles it only if the view doesn't consume
        // it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        // The camera permission result goes to the manager, which handles the camera request.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    //Düğmeye basın, torch Listener onTorchOn/Off yordamlarını tetikler
    public void switchFlashlight(View view) {
        // The label shows the "turn on" text only while the torch is off, because only onTorchOn
        // and onTorchOff change it.
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
            barcodeView.setTorchOn();
        } else {
            // Turns the torch off; the listener's onTorchOff updates the label.
            barcodeView.setTorchOff();
        }
    }

    //Bunlar TorchListener arayüz geri çağrıları, buraya ekstra bir şey koymanıza gerek yok
    public void onTorchOn() {
        flashlightButton.setText(R.string.turn_off_flashlight);
    }

    public void onTorchOff() {
        flashlightButton.setText(R.string.turn_on_flashlight);
    }
}
