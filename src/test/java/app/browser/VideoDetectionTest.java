/*
 * Feeds resource URLs straight to the browser's web view client and checks which ones end up in
 * the activity's detected-video list, with their size text and the counter badge. A local
 * HttpServer serves an MP4, an HLS playlist and an HTML page. load() calls onLoadResource, waits
 * for the activity's videoHandler to run every queued check, and then idles the main looper so UI
 * updates apply. The last tests open the list dialog through vndFrame and use its clear and
 * per-row delete controls.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.BrowserWebViewClient;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoDetectionTest {

    private HttpServer server;
    private String base;
    private WebActivity activity;
    private BrowserWebViewClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 3000 zero bytes; the test expects this entry's size text to be exactly "3000".
        serve("/clip.mp4", "video/mp4", new byte[3000]);
        // A playlist with two #EXTINF segment lines that ends with #EXT-X-ENDLIST; the test
        // expects its size text to be "6 parts".
        serve("/live/index.m3u8", "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXTINF:4,\na.ts\n#EXTINF:4,\nb.ts\n#EXT-X-ENDLIST\n".getBytes());
        // A non-video resource that is loaded too and must not produce an entry.
        serve("/video.html", "text/html", "<html></html>".getBytes());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The tab gives the activity's web view a page address;
        // resourceBeforeThePageHasAnAddressIsSkipped uses a fresh WebView to have none.
        activity.tabManager.addTab(base + "/page", activity.browserController);
        client = activity.browserController.webViewClient;
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private void serve(String path, String type, byte[] body) {
        // Every request to this path gets status 200, the given type and a Content-Length of
        // exactly body.length.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private void load(String path) throws InterruptedException {
        WebView web = activity.webView;
        // Called directly, as the web view would for a subresource; the check itself is queued on
        // videoHandler.
        client.onLoadResource(web, base + path);
        checksDone();
    }

    private void checksDone() throws InterruptedException {
        // The handler runs its tasks in order, so once this marker runs, every check posted before
        // it has finished.
        CountDownLatch done = new CountDownLatch(1);
        activity.videoHandler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoAndPlaylistAreAddedOnceAndCounted() throws Exception {
        // The second clip.mp4 load repeats an earlier one and the HTML page is not a video, so
        // only 2 of the 4 loads may add entries.
        load("/clip.mp4");
        load("/live/index.m3u8");
        load("/video.html");
        load("/clip.mp4");

        assertEquals(2, activity.detectedVideos.size());
        // The newest entry is first: the playlist, loaded after the clip, sits at index 0.
        assertEquals(base + "/live/index.m3u8", activity.detectedVideos.get(0).url);
        assertEquals("6 parts", activity.detectedVideos.get(0).size);
        assertEquals(base + "/clip.mp4", activity.detectedVideos.get(1).url);
        assertEquals("3000", activity.detectedVideos.get(1).size);
        assertEquals(View.VISIBLE, activity.downloadCountView.getVisibility());
        assertEquals("2", activity.downloadCountView.getText().toString());
    }

    @Test
    public void resourcesLoadedBeforeTheirCheckRunsAreEachChecked() throws Exception {
        // The semaphore starts with no permits, so this task blocks videoHandler's thread until
        // release. Both onLoadResource calls are therefore made before either check runs, and both
        // queued checks must still find their video.
        Semaphore gate = new Semaphore(0);
        activity.videoHandler.post(gate::acquireUninterruptibly);
        client.onLoadResource(activity.webView, base + "/clip.mp4");
        client.onLoadResource(activity.webView, base + "/live/index.m3u8");
        gate.release();
        checksDone();

        assertEquals(2, activity.detectedVideos.size());
    }

    @Test
    public void resourceBeforeThePageHasAnAddressIsSkipped() throws Exception {
        // A WebView that never loaded a page has no URL, and the resource must be dropped.
        client.onLoadResource(new WebView(activity), base + "/clip.mp4");
        checksDone();

        assertEquals(0, activity.detectedVideos.size());
    }

    @Test
    public void videoListOpensWherePageHasNoHost() {
        // about:blank has no host, and the dialog must still open; the second activity has no tab
        // at all.
        activity.webView.loadUrl("about:blank");
        activity.vndFrame.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        WebActivity noTab = Robolectric.buildActivity(WebActivity.class).setup().get();
        noTab.vndFrame.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoListShowsEntriesAndClearAllEmptiesIt() throws Exception {
        load("/clip.mp4");
        load("/live/index.m3u8");

        activity.vndFrame.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // NEUTRAL is the clear action: it must empty the list and hide the counter with INVISIBLE,
        // not GONE.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(0, activity.detectedVideos.size());
        assertEquals(View.INVISIBLE, activity.downloadCountView.getVisibility());
    }

    @Test
    public void deletingTwoRowsRemovesTheTappedVideos() throws Exception {
        // A context added after start is served like the others; this adds a third, 10-byte video.
        serve("/other.mp4", "video/mp4", new byte[10]);
        load("/clip.mp4");
        load("/live/index.m3u8");
        load("/other.mp4");

        activity.vndFrame.performClick();
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.video_list);
        // Laying the list out by hand creates its row views, so getChildAt returns rows instead of
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // With the newest first, the rows are other.mp4, the playlist and clip.mp4. The second
        // row's button is taken before row 0 is deleted and the rows shift; clicking it must still
        // remove the playlist, leaving clip.mp4 alone.
        View second = list.getChildAt(1).findViewById(R.id.delete_video_from_listt);
        list.getChildAt(0).findViewById(R.id.delete_video_from_listt).performClick();
        second.performClick();

        assertEquals(1, activity.detectedVideos.size());
        assertEquals(base + "/clip.mp4", activity.detectedVideos.get(0).url);
    }
}
