/*
 * Checks, under Robolectric, that the QR code shown for the current tab encodes that tab's address
 * exactly. It also checks that the QR dialog's save action and the screenshot task each write a
 * file starting with the PNG signature. setUp opens a WebActivity and adds one tab on a fixed
 * local address. Each test then reads back what was produced.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QrScreenshotTest {

    /**
     * The first test expects the decoded QR text to equal this string exactly, query included.
     */
    private static final String PAGE = "http://127.0.0.1/article?id=42";
    private WebActivity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through its lifecycle, so tabManager and browserController
        // exist before the tab is added.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.tabManager.addTab(PAGE, activity.browserController);
    }

    @Test
    public void qrCodeOfThePageDecodesToItsUrlAndSaves() throws Exception {
        // The dialog is reached through ShadowDialog.getLatestDialog, so it must be the last
        // dialog shown before the next line.
        new QrCodeDialog(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ImageView image = dialog.getCustomView().findViewById(R.id.generated_qr_image);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row after row, with stride w; a 300 by 300 image
        // needs 90000 entries.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the luminance values into black and white modules so the ZXing QR
        // reader can decode them back to text.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(PAGE, new QRCodeReader().decode(binary).getText());

        // Robolectric's WebView titles a page with its URL; a real page has a title of its own
        shadowOf(activity.webView).pushEntryToHistory("Article");
        // The title pushed above must be used for the file name, giving Article.png in the
        // external storage root.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertPng(new File(Environment.getExternalStorageDirectory(), "Article.png"));
    }

    @Test
    public void screenshotIsWrittenAsPng() throws Exception {
        // Robolectric has no shared storage volume of its own: give it one for the media folder
        ShadowEnvironment.addExternalDir(activity.getFilesDir().getPath());
        // Robolectric's WebView titles a page with its URL; a real page has a title of its own
        shadowOf(activity.webView).pushEntryToHistory("Article");
        ScreenshotTask task = new ScreenshotTask(activity, activity);
        task.execute();
        // get blocks this thread for up to 10 seconds for the background result, and the test
        // requires it to be true.
        assertTrue(task.get(10, TimeUnit.SECONDS));
        // Runs anything the task posted back to the main thread before savedPath is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertPng(new File(task.savedPath));
    }

    private static void assertPng(File file) throws Exception {
        // Only four bytes are compared: a PNG file starts with byte 0x89 followed by ASCII P, N
        // and G.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // read must return all 4 bytes, so a shorter file fails here rather than at the
            // comparison.
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
