package app.download;

import static app.download.DlFixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import actions.DownloadActions;
import app.store.SerialFileStore;
import storage.StorageSetup;

/** J20/J21: the service's HLS start (code 7), HLS delete (code 4) and delete (code 2). */
@RunWith(RobolectricTestRunner.class)
public class HlsServiceTest {
    private final DlFixtures web = new DlFixtures();

    public HlsServiceTest() throws Exception {
    }

    @After
    public void stop() {
        web.server.stop(0);
    }

    private static Intent request(App app, int code, DownloadModel model) {
        return new Intent(app, DownloadService.class).putExtra("DOWNLOAD_REQUEST_CODE", code).putExtra("DOWNLOAD_MODEL", model);
    }

    @Test
    public void code7DownloadsTheHighestVariantAndDecryptsItsSegments() throws Exception {
        App app = app();
        byte[] key = "0123456789abcdef".getBytes();
        byte[] iv = new byte[16];
        iv[15] = 7;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        web.files.put("/v/key.bin", key);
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
            web.files.put("/v/l" + i + ".ts", ("low " + i).getBytes());
            high.append("#EXTINF:1.0,\nh").append(i).append(".ts\n");
            low.append("#EXTINF:1.0,\nl").append(i).append(".ts\n");
        }
        web.files.put("/v/high.m3u8", high.append("#EXT-X-ENDLIST\n").toString().getBytes());
        web.files.put("/v/low.m3u8", low.toString().getBytes());

        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("video.ts", web.url("/v/master.m3u8"), 100, 1);
        service.onStartCommand(request(app, 7, model), 0, 1);
        assertEquals(app.getString(R.string.download_task_added), ShadowToast.getTextOfLatestToast());

        File complete = new File(StorageSetup.getModelFolder(), "video.ts.complete_model");
        await(() -> complete.exists() && app.downloadSystem.runningM3u8Tasks.isEmpty());
        assertArrayEquals(clear.toByteArray(), Files.readAllBytes(new File(model.folder, "video.ts").toPath()));
    }

    @Test
    public void code4DeletesARunningHlsDownloadWithoutReadingItsPlaylistAgain() throws Exception {
        App app = app();
        web.files.put("/v/list.m3u8", "#EXTM3U\n#EXTINF:1.0,\ns0.ts\n#EXTINF:1.0,\ns1.ts\n#EXT-X-ENDLIST\n".getBytes());
        web.files.put("/v/s0.ts", bytes(40000));
        web.files.put("/v/s1.ts", bytes(10));
        web.slowMillis = 300;
        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadModel model = model("clip.ts", web.url("/v/list.m3u8"), 100, 1);
        service.onStartCommand(request(app, 7, model), 0, 1);
        await(() -> web.paths.contains("/v/s0.ts"));
        List<String> before = new ArrayList<>(web.paths);

        service.onStartCommand(request(app, 4, model), 0, 1);
        assertEquals(before, web.paths);
        assertEquals(app.getString(R.string.download_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(app.downloadSystem.runningModels.isEmpty());
        assertTrue(app.downloadSystem.runningM3u8Tasks.isEmpty());
    }

    @Test
    public void code2DeletesTheFileTheModelAndTheEntry() throws Exception {
        App app = app();
        DownloadModel stored = model("old.bin", web.url("/old.bin"), 10, 1);
        try (FileOutputStream out = new FileOutputStream(new File(stored.folder, "old.bin"))) {
            out.write(new byte[10]);
        }
        SerialFileStore.writeSerializable(stored, StorageSetup.getModelFolder(), "old.bin.running_model");
        app.downloadSystem.init(true);
        DownloadService service = Robolectric.setupService(DownloadService.class);

        DownloadActions.deleteModel(app, stored);
        deliver(app, service);
        assertEquals(app.getString(R.string.download_deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(stored.folder, "old.bin").exists());
        assertFalse(new File(StorageSetup.getModelFolder(), "old.bin.running_model").exists());
        assertTrue(app.downloadSystem.runningModels.isEmpty());
    }
}
