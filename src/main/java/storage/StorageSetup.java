package storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on external storage: the stored browser data (dwdb.json), the download models
 * (.running_model / .complete_model) and the default download folder.
 */
public class StorageSetup {

    public static String getDirectoryPath() {
        return new File(Environment.getExternalStorageDirectory(), "DownHub/.data").getAbsolutePath();
    }

    public static String getModelFolder() {
        return new File(Environment.getExternalStorageDirectory(), "DownHub/.models").getAbsolutePath();
    }

    public static String getDefaultDownloadDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DownHub").getAbsolutePath();
    }

    public static void prepareDirectory() {
        new File(getDirectoryPath()).mkdirs();
    }

    /**
     * Creates every folder; throws when one cannot be created.
     */
    public static void prepare() throws IOException {
        for (String path : new String[] { getDirectoryPath(), getModelFolder(), getDefaultDownloadDirectory() }) {
            File dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + path);
            }
        }
    }
}
