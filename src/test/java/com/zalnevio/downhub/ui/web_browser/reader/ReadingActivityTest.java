/*
 * Serves one fixed HTML page from an HttpServer on a loopback port and opens ReadingActivity with
 * that page's URL in the "ReadingUrl" extra. The test then polls the main looper until the
 * progress dialog is dismissed and checks the title, the extracted body text and the action bar
 * title. A second path answers 404 to check the error text. JUnit creates a new instance for each
 * test, so each test gets its own server, which @After stops.
 */
package com.zalnevio.downhub.ui.web_browser.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Reader mode: ReadingActivity loads a page served on 127.0.0.1 and shows its article. */
@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {

    /**
     * The article paragraphs sit between a nav and a footer. The test expects only the two
     * paragraphs, joined by a blank line, so the surrounding chrome must be dropped.
     */
    static final String PAGE = "<html><head><title>River Notes</title></head><body>"
            + "<nav>Home | About</nav><div><p>The river rose two metres overnight.</p>"
            + "<p>Boats stayed in the harbour.</p></div><footer>Contact</footer></body></html>";

    final HttpServer server;

    public ReadingActivityTest() throws Exception {
        // Port 0 lets the system pick a free port, and read() asks server.getAddress() which one
        // was chosen. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every other path, such as /missing.html, gets a 404. The length -1 tells the server
            // that no body follows.
            if (!exchange.getRequestURI().getPath().equals("/article.html")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The declared length is the UTF-8 byte count, not the character count. Closing the
            // body stream in try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // stop(0) waits no time for open exchanges, so the port is freed as soon as the test ends.
        server.stop(0);
    }

    /** Opens the reader on path and waits until its progress dialog has been dismissed. */
    ReadingActivity read(String path) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingActivity.class)
                .putExtra("ReadingUrl", url);
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        // Loading happens off the main thread, so the loop sleeps and then idles the main looper
        // to run the UI updates posted back to it. It gives up after 10 seconds, and the check
        // covers the time before progressDialog exists.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (activity.progressDialog == null || activity.progressDialog.dialog.isShowing())) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.progressDialog.dialog.isShowing());
        return activity;
    }

    @Test
    public void showsTitleAndMainText() throws Exception {
        ReadingActivity activity = read("/article.html");
        assertEquals("River Notes", activity.titleView.getText().toString());
        assertEquals("The river rose two metres overnight.\n\nBoats stayed in the harbour.",
                activity.bodyView.getText().toString());
        // The action bar shows only the host of the URL, without the port.
        assertEquals("127.0.0.1", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void failedLoadShowsError() throws Exception {
        ReadingActivity activity = read("/missing.html");
        // A 404 answer is expected to put this error text into bodyView instead of article text.
        assertEquals("Yükleme başarısız oldu", activity.bodyView.getText().toString());
    }
}
