package app.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import storage.StorageSetup;

/** A file server on 127.0.0.1 (HEAD, Range, optional slow sending) and looper helpers. */
final class DlFixtures {
    final HttpServer server;
    /**
     * Concurrent because handler threads read it while a test may still add files.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Each Range header value exactly as received, for example "bytes=50000-".
     */
    final List<String> ranges = new CopyOnWriteArrayList<>();
    final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Milliseconds to sleep after each chunk; volatile so a change made by the test thread reaches
     * a download already being served.
     */
    volatile int slowMillis;

    DlFixtures() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = files.get(exchange.getRequestURI().getPath());
            try {
                // An unknown path gets 404 with no body (-1).
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = 0;
                if (range != null) {
                    ranges.add(range);
                    // Only the range start is parsed: for "bytes=50000-", substring(6, 11) yields
                    // 50000. Any end value after the dash is ignored, and the body always runs to
                    // the end of the file.
                    from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                }
                // The Range header has already been recorded, so HEAD requests carrying one also
                // appear in ranges; -1 sends no body, so Content-Length is set by hand.
                if (exchange.getRequestMethod().equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Length", "" + body.length);
                    exchange.sendResponseHeaders(200, -1);
                    return;
                }
                // The length is the bytes still to send: from 50000 of a 100001-byte file, 50001
                // bytes go out with status 206.
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                for (int i = from; i < body.length; i += 4096) {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    // slowMillis is read for every chunk, so setting it to 0 speeds up transfers
                    // already running.
                    if (slowMillis > 0) Thread.sleep(slowMillis);
                }
            } catch (Exception e) {
                // the client went away (a paused download)
            } finally {
                // Runs on 404, on HEAD, after a full body and after a failed write, so every
                // exchange is closed.
                exchange.close();
            }
        });
        // A cached pool serves parallel requests, such as the two parts of one download, at the
        // same time rather than one after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static byte[] bytes(int size) {
        byte[] b = new byte[size];
        // The value depends on the position, so a shifted or misplaced range changes the bytes:
        // index 1 gives 31, and index 251 gives (byte) 7782, which is 102.
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 31 + i / 251);
        return b;
    }

    static App app() {
        new File(StorageSetup.getModelFolder()).mkdirs();
        new File(StorageSetup.getDefaultDownloadDirectory()).mkdirs();
        return (App) RuntimeEnvironment.getApplication();
    }

    static DownloadModel model(String fileName, String url, long size, int parts) {
        DownloadModel model = new DownloadModel();
        model.folder = StorageSetup.getDefaultDownloadDirectory();
        model.fileName = fileName;
        model.url = url;
        model.fileSize = size;
        model.partMode = parts;
        return model;
    }

    /** Hands the intents sent to the service to it, as the system would. */
    static void deliver(App app, DownloadService service) {
        Intent intent;
        // Drains every recorded start request, oldest first, until none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Lets the main looper's clock run (timers tick) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each moving the looper clock 250 ms and sleeping 20 ms so worker
        // threads progress: about 6 s of real time and 75 s of looper time in all.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }
}
