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

import app.core.ScanResult;
import qr.ScanResultParser;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.zalnevio.downhub.R;

import java.util.Random;

/**
 * Barcode scanner screen that forwards lifecycle events to CaptureManager and toggles the torch
 * button label through TorchListener callbacks.
 */
public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public Button flashlightButton;
    public ViewfinderView viewfinderView;

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Alpha 100 of 255 keeps the random mask color partly see-through.
        int color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        viewfinderView.setMaskColor(color);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        ScanResult result = ScanResultParser.parse(requestCode, resultCode, data);
        if (result != null) {
            // A parsed result with no contents is a cancelled scan.
            if(result.contents == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.contents, Toast.LENGTH_LONG).show();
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
        // Must run before the decode setup below, which reads fields this call sets up from the
        // intent.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        // Sarılmış geri çağrıyla taramayı başlat
        captureManager.e = false;
        captureManager.f = "";
        DecoratedBarcodeView decoratedView = captureManager.b;
        BarcodeView scannerView = decoratedView.f;
        DecoratedBarcodeView.b_2 wrappedCallback = decoratedView.new b_2(captureManager.l);
        // Starts decoding on the inner BarcodeView with the wrapped CaptureManager callback, in
        // place of a manager call.
        scannerView.G = 2;
        scannerView.H = wrappedCallback;
        scannerView.i();

        changeMaskColor(null);
        viewfinderView.setLaserVisibility(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the manager destroyed, runs the manager's h.a() and clears pending messages on j,
        // so queued callbacks do not reach the destroyed activity.
        captureManager.g = true;
        captureManager.h.a();
        captureManager.j.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; the activity handles it only when the view returns
        // false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.d();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        captureManager.e(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.f();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the orientation lock so initializeFromIntent can restore it after recreation.
        outState.putInt("SAVED_ORIENTATION_LOCK",captureManager.c);
    }

    //Düğmeye basın, torch Listener onTorchOn/Off yordamlarını tetikler
    public void switchFlashlight(View view) {
        // The button label is the torch state: "turn on" text means the torch is currently off.
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
            barcodeView.a();
        } else {
            DecoratedBarcodeView barcodeView = this.barcodeView;
            // Turns the torch off directly and then calls the listener by hand, so onTorchOff
            // updates the label.
            barcodeView.f.setTorch(false);
            DecoratedBarcodeView.TorchListener listener = barcodeView.i;
            if (listener != null) {
                listener.onTorchOff();
            }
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
