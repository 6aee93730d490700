/*
 * Drives the download engine end to end against the DlFixtures server. DownloadActions adds, stops
 * and resumes models, a DownloadService set up by Robolectric runs them, and await() waits for the
 * .complete_model file or a visible reaction. The tests compare the written file with the served
 * bytes and check the Range headers sent for parts and for resuming. They also check the
 * expired-link dialog for a missing file and the refusal of a Wi-Fi-only download while Wi-Fi is
 * off.
 */
package app.download;

import static app.download.DlFixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import actions.DownloadActions;
import storage.StorageSetup;

/** The HTTP engine, driven through DownloadActions and the service's queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * A new server for each test method, stopped in stop().
     */
    private final DlFixtures web = new DlFixtures();

    public DownloadEngineTest() throws Exception {
    }

    @After
    public void stop() {
        web.server.stop(0);
    }

    @Test
    public void twoPartDownloadWritesTheServedBytesAndTheCompleteModel() throws Exception {
        App app = app();
        // 100001 / 2 = 50000, and the test expects the second of two parts to ask for bytes from
        // 50000 onwards.
        byte[] served = bytes(100001);
        web.files.put("/f.bin", served);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadActions.addModel(app, model("f.bin", web.url("/f.bin"), served.length, 2));
        File complete = new File(StorageSetup.getModelFolder(), "f.bin.complete_model");
        // Waits for both the file on disk and the in-memory completed list, because the assertions
        // below read each.
        await(() -> complete.exists() && !app.downloadSystem.completeModels.isEmpty());
        assertArrayEquals(served, Files.readAllBytes(new File(StorageSetup.getDefaultDownloadDirectory(), "f.bin").toPath()));
        assertTrue(web.ranges.contains("bytes=0-") && web.ranges.contains("bytes=50000-"));
        assertEquals("f.bin", app.downloadSystem.completeModels.get(0).fileName);
    }

    @Test
    public void unknownSizeIsReadToTheEndInOnePart() throws Exception {
        App app = app();
        byte[] served = bytes(70000);
        web.files.put("/u.bin", served);
        Robolectric.setupService(DownloadService.class);
        // A negative size, which the test name calls unknown, with four parts asked for; the whole
        // body must still arrive in one part.
        DownloadModel model = model("u.bin", web.url("/u.bin"), -4, 4);
        model.multiPartEnabled = true;
        DownloadActions.addModel(app, model);
        await(new File(StorageSetup.getModelFolder(), "u.bin.complete_model")::exists);
        assertArrayEquals(served, Files.readAllBytes(new File(StorageSetup.getDefaultDownloadDirectory(), "u.bin").toPath()));
    }

    @Test
    public void resumeAfterPauseAsksForTheRestOfEachPart() throws Exception {
        App app = app();
        byte[] served = bytes(400000);
        web.files.put("/slow.bin", served);
        // 400000 bytes make about 98 chunks of 4096, about 49 per part, so each part takes roughly
        // 1.5 s and can be stopped partway.
        web.slowMillis = 30;
        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("slow.bin", web.url("/slow.bin"), served.length, 2);
        DownloadActions.addModel(app, model);
        // Waits until part 0 has written some bytes and startOffset is set, so the stop lands
        // mid-download.
        await(() -> model.partSizes != null && model.partSizes[0] > 0 && model.startOffset > 0);

        DownloadActions.stopTask(app, model);
        // The stop request goes out as a service intent, and deliver passes it to this service
        // instance.
        deliver(app, service);
        assertEquals(app.getString(R.string.download_stopped), ShadowToast.getTextOfLatestToast());
        assertTrue(app.downloadSystem.runningTasks.isEmpty());

        web.slowMillis = 0;
        Thread.sleep(300);
        // Read after the short wait, this count is where part 0 must resume, so the resumed
        // request has to be "bytes=" followed by it and a dash.
        long written = model.partSizes[0];
        DownloadActions.resumeTask(app, model);
        deliver(app, service);
        await(new File(StorageSetup.getModelFolder(), "slow.bin.complete_model")::exists);
        assertTrue(web.ranges.toString(), web.ranges.contains("bytes=" + written + "-"));
        assertArrayEquals(served, Files.readAllBytes(new File(model.folder, model.fileName).toPath()));
    }

    @Test
    public void missingFileOpensTheExpiredLinkPrompt() throws Exception {
        App app = app();
        Robolectric.setupService(DownloadService.class);
        // DownloadActivity is on screen while the expired-link dialog is expected.
        Robolectric.buildActivity(DownloadActivity.class).setup();
        // No file is registered for /gone.bin, so the server answers 404.
        DownloadActions.addModel(app, model("gone.bin", web.url("/gone.bin"), 1000, 1));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("File link has expired !", ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        assertTrue(app.downloadSystem.runningTasks.isEmpty());
    }

    @Test
    public void wifiOnlyDownloadIsCancelledWithoutWifi() throws Exception {
        App app = app();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_download_via_wifi_only), true).commit();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        web.files.put("/w.bin", bytes(400000));
        web.slowMillis = 30;
        Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("w.bin", web.url("/w.bin"), 400000, 1);
        DownloadActions.addModel(app, model);
        String refusal = app.getString(R.string.str_only_wifi_download_error);
        // The toast must show first, and then the running task list must empty.
        await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        await(() -> app.downloadSystem.runningTasks.isEmpty());
        // The refused download must never complete.
        assertTrue(!new File(StorageSetup.getModelFolder(), "w.bin.complete_model").exists());
    }
}
