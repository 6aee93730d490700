package com.zalnevio.downhub.ui.download_manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.core.app.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.download.DownloadModel;
import app.store.SerialFileStore;
import storage.StorageSetup;

/** Stored models written the way the app writes them, and the screen opened on them. */
final class DownloadFixtures {

    /**
     * Grants storage, moves external storage to the parent of the public Download folder, and
     * creates the model and download folders.
     */
    static App app() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric keeps the public Download folder outside the external storage folder; on a
        // device it is inside, where the FileProvider's external-path root finds it.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        new File(StorageSetup.getModelFolder()).mkdirs();
        new File(StorageSetup.getDefaultDownloadDirectory()).mkdirs();
        return app;
    }

    /** A model saved under the given suffix, with a file of size bytes in the download folder. */
    static DownloadModel store(String fileName, int size, String suffix) throws Exception {
        DownloadModel model = new DownloadModel();
        model.folder = StorageSetup.getDefaultDownloadDirectory();
        model.fileName = fileName;
        model.url = "http://127.0.0.1:1/" + fileName;
        model.fileSize = size;
        try (FileOutputStream out = new FileOutputStream(new File(model.folder, fileName))) {
            // A zero-filled file of exactly size bytes, matching fileSize.
            out.write(new byte[size]);
        }
        // The suffix picks the list: .running_model for the queue, .complete_model for the
        // finished page. The record is named fileName plus suffix, e.g. done.txt.complete_model.
        SerialFileStore.writeSerializable(model, StorageSetup.getModelFolder(), fileName + suffix);
        return model;
    }

    /** Reloads the stored models into the download system, then opens the screen. */
    static ActivityController<DownloadActivity> open(App app) {
        app.downloadSystem.init(true);
        ActivityController<DownloadActivity> c = Robolectric.buildActivity(DownloadActivity.class).setup();
        // Runs work that setup posted before the test reads the screen.
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks post back to it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s; after that the final assert fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static MaterialDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The cast fails if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) d;
    }

    static void clickPositive(MaterialDialog d) {
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the click posted to the main looper.
        idle();
    }
}
