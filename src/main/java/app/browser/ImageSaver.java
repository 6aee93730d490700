/*
 * Writes a bitmap as a PNG into the app's media storage, or into the public Pictures folder before
 * Lollipop. It picks a file name that does not overwrite an existing file, asks the media scanner
 * to index the file, and returns its absolute path. It returns null when compression or writing
 * fails.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    public static String saveBitmap(Context context, Bitmap bitmap, String id) {

        File folder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            folder = context.getExternalMediaDirs()[0];
        } else {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        String title = id;

        // A null or blank id falls back to the current time in milliseconds, so the name is never
        // empty.
        if (id == null || id.trim().isEmpty()) {
            title = String.valueOf(System.currentTimeMillis());
        }

        folder.mkdirs();

        id = title.trim();

        // Append a counter until the file name is free
        File file = new File(folder, id + ".png");
        int counter = 0;
        // For id "shot", if shot.png and shot.1.png already exist, the loop ends at shot.2.png.
        while (file.exists()) {
            counter++;
            file = new File(folder, id + "." + counter + ".png");
        }

        try {
            String path = file.getAbsolutePath();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG output is lossless, so the quality value 100 does not affect it. A failed
                // write (e.g. a full disk) makes compress return false rather than throw.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    return null;
                }
                fos.flush();
            }
            // The scan request is sent only after the stream has closed, so the scanner sees the
            // finished file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
            return path;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
