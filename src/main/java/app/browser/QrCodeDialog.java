package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.dialog.ConfirmDialog;
import dialogs.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Displays a dialog showing a QR code generated from the current WebView URL.
 * <p>
 *     Provides functionality to generate, save, and open the QR code image.
 * </p>
 */
public class QrCodeDialog {

    public final WebActivity activity;

    /**
     * Constructs a QR code dialog for the given {@link WebActivity}.
     *
     * @param activity The hosting WebActivity.
     */
    public QrCodeDialog(WebActivity activity) {
        this.activity = activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.title = activity.webView.getUrl();
        // The dialog title is the current page URL, and the save action is handled by
        // QrCodeSaveListener.
        builder.autoDismiss(false);

        builder.negativeText = activity.getString(R.string.close);
        builder.positiveText = activity.getString(R.string.str_save);
        builder.callback = new QrCodeSaveListener(this);

        builder.customView(R.layout.generated_qr_code, false);

        CustomDialog qrDialog = new CustomDialog(builder);
        // The animation style is set on the window's attributes before show() so it applies when
        // the dialog appears.
        qrDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        qrDialog.show();

        // The custom content view is read after show(). When it is null, no QR image is bound.
        View view = qrDialog.getCustomView();

        if(view != null){
            ImageView image = view.findViewById(R.id.generated_qr_image);

            Bitmap bitmap;
            try {
                // The URL is read from the WebView again here rather than reused from the title.
                bitmap = createQrCode(activity.webView.getUrl());
                image.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates a QR code bitmap from a given web URL.
     *
     * @param webUrl The URL to encode.
     * @return A generated QR code as a {@link Bitmap}, or null if the input is rejected.
     * @throws WriterException If encoding fails.
     */
    public Bitmap createQrCode(String webUrl) throws WriterException {

        BitMatrix matrix;
        try {
            // Requests a 500 by 500 QR matrix. Input that the encoder rejects with
            // IllegalArgumentException makes this method return null instead of throwing.
            matrix = new MultiFormatWriter().encode(webUrl, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException e) {
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] p = new int[w * h];

        for (int y = 0; y < h; y++) {
            int o = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules become black; all others become -1, which is opaque white
                // (0xFFFFFFFF) in ARGB.
                p[o + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(p, 0, 500, 0, 0, w, h);

        return b;
    }

    /**
     * Saves the given bitmap to device storage and optionally opens it with an image viewer.
     *
     * @param activity The hosting WebActivity.
     * @param bitmap   The bitmap image to save.
     * @param name     The file name to use.
     * @return The target file, or null if it could not be created.
     */
    public static File saveBitmapToStorage(final WebActivity activity, Bitmap bitmap, final String name) {

        // Stays null only if building the path throws. After createNewFile, the file is returned
        // even if a later step fails.
        File file = null;

        try {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + name);
            file.createNewFile();

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so a quality of 0 still keeps every pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bao);

            byte[] byteArray = bao.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(byteArray);
                fos.flush();
            }

            // The "saved" toast and the open prompt appear only after the bytes are written and
            // the stream is closed.
            Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_LONG).show();

            ConfirmDialog openPrompt = new ConfirmDialog(activity) {
                @Override
                public void onNegative(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositive(Dialog dialog) {
                    dialog.dismiss();

                    Activity c = activity;
                    String filePath = Environment.getExternalStorageDirectory() + File.separator + name;

                    File imageFile = new File(filePath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    // A FileProvider content URI with a read grant lets the chosen viewer app open
                    // the file.
                    Uri uri = FileProvider.getUriForFile(c, "com.zalnevio.downhub.provider", imageFile);
                    String mimeType = "image/jpeg";

                    intent.setDataAndType(uri, mimeType);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // An ActivityNotFoundException from startActivity is caught, so with no viewer
                    // available nothing opens.
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    try {
                        c.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };

            openPrompt.show(activity.getString(R.string.str_yes), activity.getString(R.string.str_no),
                    "Would you like to open the image:" + name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
}
