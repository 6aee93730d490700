/*
 * Drives DownloadService through onStartCommand with HLS playlists, keys and segments served by
 * the fixtures' local web server, then checks the results on disk and in the download system.
 * start puts the playlist into web.files, sends request code 7 and returns the first pending M3u8
 * task; download and failedDownload build on start and wait for a finished or failed end. Success
 * shows as the .complete_model file in the model folder together with an empty runningM3u8Tasks
 * list, and the saved bytes are compared with the clear text the test encrypted. web.paths is read
 * as the record of requested paths, so tests can also check what was never fetched.
 */
package app.download;

import static app.download.DlFixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import actions.DownloadActions;
import app.store.SerialFileStore;
import storage.StorageSetup;

/** The service's HLS start (code 7), HLS delete (code 4) and delete (code 2). */
@RunWith(RobolectricTestRunner.class)
public class HlsServiceTest {
    /**
     * Each test gets its own fixtures instance, so files put into web.files by one test are not
     * served to the next.
     */
    private final DlFixtures web = new DlFixtures();

    /**
     * An explicit constructor can declare throws Exception, which the language requires when a
     * field initializer such as the one above throws a checked exception.
     */
    public HlsServiceTest() throws Exception {
    }

    @After
    public void stop() {
        // Shuts the fixtures' server after every test, with a zero delay argument, whether the
        // test passed or failed.
        web.server.stop(0);
    }

    private static Intent request(App app, int code, DownloadModel model) {
        // The service reads the action from the DOWNLOAD_REQUEST_CODE extra (7 starts HLS, 4
        // deletes HLS, 2 deletes) and the target from the serializable DOWNLOAD_MODEL extra.
        return new Intent(app, DownloadService.class).putExtra("DOWNLOAD_REQUEST_CODE", code).putExtra("DOWNLOAD_MODEL", model);
    }

    private static byte[] encrypt(byte[] key, byte[] iv, byte[] clear) throws Exception {
        // The same AES/CBC/PKCS5Padding setup the playlists declare as METHOD=AES-128, so the
        // service must undo exactly this padding and chaining to get the clear bytes back.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(clear);
    }

    /** Serves the playlist (none when null) as /v/out.m3u8 and starts it with code 7; returns its queued task. */
    private M3u8DownloadTask start(App app, String playlist) {
        // With a null playlist nothing is served at /v/out.m3u8, which is how the missing-playlist
        // case is produced.
        if (playlist != null) web.files.put("/v/out.m3u8", playlist.getBytes());
        // The model always names out.ts, so complete() and saved() find this download's files;
        // startId 1 is passed because each call sets up a fresh service.
        Robolectric.setupService(DownloadService.class).onStartCommand(request(app, 7, model("out.ts", web.url("/v/out.m3u8"), 100, 1)), 0, 1);
        // Index 0 assumes the pending list was empty before this start, which holds because each
        // test starts one HLS download.
        return app.downloadSystem.pendingM3u8Tasks.get(0);
    }

    private static File complete() {
        // The download system marks a finished model by a file named after it with the
        // .complete_model suffix in the model folder.
        return new File(StorageSetup.getModelFolder(), "out.ts.complete_model");
    }

    private static byte[] saved() throws Exception {
        return Files.readAllBytes(new File(StorageSetup.getDefaultDownloadDirectory(), "out.ts").toPath());
    }

    private M3u8DownloadTask download(App app, String playlist) throws Exception {
        M3u8DownloadTask task = start(app, playlist);
        // Both conditions are needed: the complete marker alone could appear before the task has
        // left runningM3u8Tasks.
        await(() -> complete().exists() && app.downloadSystem.runningM3u8Tasks.isEmpty());
        return task;
    }

    /** Waits until the download fails: still listed, not running, not complete. */
    private void failedDownload(App app, String playlist) throws Exception {
        start(app, playlist);
        String failed = app.getString(R.string.str_failed_download);
        // Failure is recognised only by the latest toast being the failed-download text while no
        // M3u8 task is running.
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && app.downloadSystem.runningM3u8Tasks.isEmpty());
        // A failed download keeps its model in runningModels and writes no complete marker.
        assertEquals("out.ts", app.downloadSystem.runningModels.get(0).fileName);
        assertFalse(complete().exists());
    }

    @Test
    public void code7DownloadsTheHighestVariantAndDecryptsItsSegments() throws Exception {
        App app = app();
        byte[] key = "0123456789abcdef".getBytes();
        byte[] iv = new byte[16];
        iv[15] = 7;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The cipher is built once; each doFinal returns it to its initialised state, so every
        // segment is encrypted separately with the same key and the IV 0x...07 that the key line
        // declares.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        web.files.put("/v/key.bin", key);
        // The master lists two variants; high.m3u8 has the larger BANDWIDTH (800000 against
        // 200000), and only its segments decrypt to the expected bytes, so the saved file shows
        // which variant was chosen.
        web.files.put("/v/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000,RESOLUTION=320x180\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720\nhigh.m3u8\n").getBytes());
        StringBuilder high = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x00000000000000000000000000000007\n");
        StringBuilder low = new StringBuilder("#EXTM3U\n");
        ByteArrayOutputStream clear = new ByteArrayOutputStream();
        // a short list (25 lines, the last segment at index 23) still ends the download
        for (int i = 0; i < 10; i++) {
            byte[] segment = ("segment " + i + " of the high variant").getBytes();
            clear.write(segment);
            web.files.put("/v/h" + i + ".ts", cipher.doFinal(segment));
            // Low segments are plain text and never match the clear bytes, so picking the low
            // variant would fail the final comparison.
            web.files.put("/v/l" + i + ".ts", ("low " + i).getBytes());
            high.append("#EXTINF:1.0,\nh").append(i).append(".ts\n");
            low.append("#EXTINF:1.0,\nl").append(i).append(".ts\n");
        }
        web.files.put("/v/high.m3u8", high.append("#EXT-X-ENDLIST\n").toString().getBytes());
        web.files.put("/v/low.m3u8", low.toString().getBytes());

        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("video.ts", web.url("/v/master.m3u8"), 100, 1);
        service.onStartCommand(request(app, 7, model), 0, 1);
        // The task-added toast is already the latest right after onStartCommand, before any
        // network work completes.
        assertEquals(app.getString(R.string.download_task_added), ShadowToast.getTextOfLatestToast());

        File complete = new File(StorageSetup.getModelFolder(), "video.ts.complete_model");
        await(() -> complete.exists() && app.downloadSystem.runningM3u8Tasks.isEmpty());
        // The expected bytes are the ten clear segments joined in playlist order, so the segments
        // must be decrypted and appended in that order.
        assertArrayEquals(clear.toByteArray(), Files.readAllBytes(new File(model.folder, "video.ts").toPath()));
    }

    @Test
    public void code4DeletesARunningHlsDownloadWithoutReadingItsPlaylistAgain() throws Exception {
        App app = app();
        web.files.put("/v/list.m3u8", "#EXTM3U\n#EXTINF:1.0,\ns0.ts\n#EXTINF:1.0,\ns1.ts\n#EXT-X-ENDLIST\n".getBytes());
        // s0 is large and the server is slowed, so the download is still in progress when the code
        // 4 request arrives.
        web.files.put("/v/s0.ts", bytes(40000));
        web.files.put("/v/s1.ts", bytes(10));
        web.slowMillis = 300;
        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("clip.ts", web.url("/v/list.m3u8"), 100, 1);
        service.onStartCommand(request(app, 7, model), 0, 1);
        File file = new File(model.folder, "clip.ts");
        // Waiting until s0 is requested and clip.ts exists ensures the delete hits a download in
        // progress.
        await(() -> web.paths.contains("/v/s0.ts") && file.exists());
        List<String> before = new ArrayList<>(web.paths);

        service.onStartCommand(request(app, 4, model), 0, 1);
        // The list of requested paths is unchanged by code 4, so deleting did not fetch the
        // playlist or anything else again.
        assertEquals(before, web.paths);
        assertEquals(app.getString(R.string.download_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(app.downloadSystem.runningModels.isEmpty());
        assertTrue(app.downloadSystem.runningM3u8Tasks.isEmpty());
        // every segment task was queued before this marker, so it runs after the last of them:
        // the segment not yet fetched is skipped
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        // The 60-second bound turns a stuck serial executor into a failure instead of a hang.
        assertTrue(drained.await(60, TimeUnit.SECONDS));
        assertFalse(web.paths.contains("/v/s1.ts"));
        assertFalse(file.exists());
    }

    @Test
    public void eachSegmentDecryptsWithTheKeyLineAboveIt() throws Exception {
        App app = app();
        byte[] key = "0123456789abcdef".getBytes();
        web.files.put("/v/key.bin", key);
        StringBuilder list = new StringBuilder("#EXTM3U\n");
        ByteArrayOutputStream clear = new ByteArrayOutputStream();
        for (int i = 1; i <= 3; i++) {
            byte[] iv = new byte[16];
            // Segment i gets IV 0x...0i from the line written above it; the one-digit append keeps
            // the hex string at 32 digits only while i stays at most 9.
            iv[15] = (byte) i;
            byte[] segment = ("segment " + i + " after its own key line").getBytes();
            clear.write(segment);
            web.files.put("/v/r" + i + ".ts", encrypt(key, iv, segment));
            list.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x0000000000000000000000000000000").append(i)
                    .append("\n#EXTINF:1.0,\nr").append(i).append(".ts\n");
        }
        // the tasks run here, one after another, so every segment starts after the whole list was read
        Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
        // Tasks the download would start are collected in the queue instead of run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        start(app, list.toString());
        await(() -> {
            // Polling until empty also runs tasks that earlier tasks queued, and each await round
            // repeats the drain before checking for the complete marker.
            for (Runnable task; (task = tasks.poll()) != null; ) task.run();
            return complete().exists();
        });
        // Any segment decrypted with another key line's IV would corrupt its first block, so
        // matching bytes show that each segment used the key line above it.
        assertArrayEquals(clear.toByteArray(), saved());
    }

    @Test
    public void anIvAfterOtherKeyAttributesIsRead() throws Exception {
        App app = app();
        byte[] key = "0123456789abcdef".getBytes();
        byte[] iv = new byte[16];
        iv[15] = 9;
        web.files.put("/v/key.bin", key);
        web.files.put("/v/k0.ts", encrypt(key, iv, "a segment keyed by format".getBytes()));
        // KEYFORMAT sits between URI and IV, so IV is read even when it is not the attribute right
        // after URI.
        download(app, "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",KEYFORMAT=\"identity\",IV=0x00000000000000000000000000000009\n"
                + "#EXTINF:1.0,\nk0.ts\n#EXT-X-ENDLIST\n");
        assertArrayEquals("a segment keyed by format".getBytes(), saved());
    }

    @Test
    public void aKeyLineWithMethodNoneLeavesTheSegmentsClear() throws Exception {
        App app = app();
        web.files.put("/v/c0.ts", "clear segment".getBytes());
        // METHOD=NONE brings no key download, and the segment is saved byte for byte.
        download(app, "#EXTM3U\n#EXT-X-KEY:METHOD=NONE\n#EXTINF:1.0,\nc0.ts\n#EXT-X-ENDLIST\n");
        assertArrayEquals("clear segment".getBytes(), saved());
    }

    @Test
    public void theKeyTimerStopsWhenTheDownloadEnds() throws Exception {
        App app = app();
        byte[] key = "0123456789abcdef".getBytes();
        web.files.put("/v/key.bin", key);
        // The key line has no IV; for the first segment, media sequence 0 gives a sixteen-byte
        // zero IV under the HLS rule, so the test encrypts with that.
        web.files.put("/v/k0.ts", encrypt(key, new byte[16], "segment".getBytes()));
        M3u8DownloadTask task = download(app, "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:1.0,\nk0.ts\n#EXT-X-ENDLIST\n");
        // a cancelled Timer refuses new tasks
        assertThrows(IllegalStateException.class, () -> task.downloader.refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0L));
    }

    @Test
    public void aMissingPlaylistFailsTheDownload() throws Exception {
        // No playlist is served, so the very first request of the download fails.
        failedDownload(app(), null);
    }

    @Test
    public void aMissingKeyFailsTheDownload() throws Exception {
        // The key line points to gone.bin, which is never served, so fetching the key fails before
        // any segment can be decrypted.
        failedDownload(app(), "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"gone.bin\"\n#EXTINF:1.0,\nk0.ts\n#EXT-X-ENDLIST\n");
    }

    @Test
    public void aMissingSegmentFailsTheDownload() throws Exception {
        web.files.put("/v/m0.ts", bytes(10));
        web.files.put("/v/m2.ts", bytes(10));
        // m1 is not served; m2 exists but is never requested, so the download stops at the first
        // failed segment instead of fetching the rest.
        failedDownload(app(), "#EXTM3U\n#EXTINF:1.0,\nm0.ts\n#EXTINF:1.0,\nm1.ts\n#EXTINF:1.0,\nm2.ts\n#EXT-X-ENDLIST\n");
        assertFalse(web.paths.contains("/v/m2.ts"));
    }

    @Test
    public void code2DeletesTheFileTheModelAndTheEntry() throws Exception {
        App app = app();
        DownloadModel stored = model("old.bin", web.url("/old.bin"), 10, 1);
        try (FileOutputStream out = new FileOutputStream(new File(stored.folder, "old.bin"))) {
            out.write(new byte[10]);
        }
        // The model is stored under the .running_model suffix and init(true) reloads it, so the
        // download system lists it before the delete.
        SerialFileStore.writeSerializable(stored, StorageSetup.getModelFolder(), "old.bin.running_model");
        app.downloadSystem.init(true);
        DownloadService service = Robolectric.setupService(DownloadService.class);

        // DownloadActions.deleteModel issues the delete and deliver passes it to the service set
        // up above; afterwards the data file, the stored model and the runningModels entry must
        // all be gone.
        DownloadActions.deleteModel(app, stored);
        deliver(app, service);
        assertEquals(app.getString(R.string.download_deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(stored.folder, "old.bin").exists());
        assertFalse(new File(StorageSetup.getModelFolder(), "old.bin.running_model").exists());
        assertTrue(app.downloadSystem.runningModels.isEmpty());
    }
}
