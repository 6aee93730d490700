/*
 * Starts the QR scanner screen under Robolectric with the camera permission granted and a flash
 * feature reported, then checks how the torch button label changes on each click and what toast
 * each scan result produces. Each test builds its own activity through start(), so no state is
 * carried between them.
 */
package com.zalnevio.downhub.ui.web_browser.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zalnevio.downhub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QR scanner screen. Robolectric has no camera: the screen must still come up. */
@RunWith(RobolectricTestRunner.class)
public class CustomScannerActivityTest {

    CustomScannerActivity start() {
        // The permission is granted before the activity is built, so setup runs as if the user had
        // already allowed the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The flash feature has to be declared before setup, because the test below expects the
        // torch button to be visible from the start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        return Robolectric.buildActivity(CustomScannerActivity.class).setup().get();
    }

    @Test
    public void torchButtonTogglesLabel() {
        CustomScannerActivity activity = start();
        assertEquals(View.VISIBLE, activity.flashlightButton.getVisibility());
        activity.flashlightButton.performClick();
        // The first click switches the torch on, so the label then offers to turn it off. The
        // second click brings back the "turn on" label, which shows that the state toggles rather
        // than only being set.
        assertEquals(activity.getString(R.string.turn_off_flashlight), activity.flashlightButton.getText());
        activity.flashlightButton.performClick();
        assertEquals(activity.getString(R.string.turn_on_flashlight), activity.flashlightButton.getText());
    }

    @Test
    public void scanResultIsToasted() {
        CustomScannerActivity activity = start();
        // IntentIntegrator.REQUEST_CODE is used so the activity treats this as a scan result. A
        // RESULT_OK intent carrying the SCAN_RESULT extra "hello" is expected to toast "Scanned:
        // hello".
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("Scanned: hello", ShadowToast.getTextOfLatestToast());
        // A cancelled result with null data is expected to toast "Cancelled" rather than read any
        // extra.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }
}
