/*
 * Robolectric tests of the browser's ad blocking. The first test sends requests through the real
 * activity's web-view client. A request to a listed ad host gets an empty text/plain response,
 * while other requests return null and load normally. Blocking stops when the flag is off, and a
 * page host on the allow list lifts host blocking but not URL-pattern blocking. The second test
 * plants a corrupt filter file and checks that startup falls back to the hosts of a newly built
 * list.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.zalnevio.downhub.ui.web_browser.BrowserWebViewClient;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.store.BookmarkEntry;

@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {

    @Test
    public void adRequestIsAnsweredEmptyUnlessThePageIsAllowListed() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.tabManager.addTab("http://127.0.0.1/page", activity.browserController);
        WebView web = activity.webView;
        BrowserWebViewClient client = activity.browserController.webViewClient;
        String ad = "http://ad.doubleclick.net/banner.js";

        // A non-null response replaces the request. read() returning -1 below shows that its body
        // is empty.
        WebResourceResponse blocked = client.shouldInterceptRequest(web, ad);
        assertNotNull(blocked);
        assertEquals("text/plain", blocked.getMimeType());
        assertEquals(-1, blocked.getData().read());
        // Null tells the WebView to fetch normally, so a request for the page's own host passes.
        assertNull(client.shouldInterceptRequest(web, "http://127.0.0.1/app.js"));
        client.adBlockEnabled = false;
        assertNull(client.shouldInterceptRequest(web, ad));
        client.adBlockEnabled = true;

        activity.app.browserData.adblockWhiteList.add(new BookmarkEntry("local", "127.0.0.1", null));
        // Loads a page on the newly allow-listed host before asking again, so the next check runs
        // with that host as the page being loaded.
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next");
        assertNull(client.shouldInterceptRequest(web, ad));
        // URL patterns are blocked on every page
        assertNotNull(client.shouldInterceptRequest(web, "http://127.0.0.1/pagead/x.js"));
    }

    @Test
    public void unreadableFilterFileIsRebuilt() throws Exception {
        // Written before the activity is built so that startup reads this unparsable file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad_filters.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a filter list".getBytes());
        }
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();

        assertEquals(new AdFilterList().hosts, activity.adFilters.hosts);
        // The activity's list and the static filter's list must match, so both use the rebuilt
        // hosts.
        assertEquals(activity.adFilters, WebActivity.adFilter.filters);
    }
}
