/*
 * Robolectric tests of popup holding in the browser's web-view client. After a page has started, a
 * navigation to another host is taken over and a bottom bar is shown. Adding the page from that
 * bar puts its host on both the popup list and the ad-block allow list, and later navigations
 * pass. The go-once button loads the held address. A separate test shows a request on a fresh
 * WebView with no page started is let through. The last test removes an entry from the allow-list
 * screen through its long-press menu.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.BrowserWebViewClient;
import com.zalnevio.downhub.ui.web_browser.PopupActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.store.BookmarkEntry;

@RunWith(RobolectricTestRunner.class)
public class PopupBlockerTest {

    @Test
    public void crossSiteNavigationIsHeldUntilThePageIsAddedToTheAllowLists() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.tabManager.addTab("http://127.0.0.1/page", activity.browserController);
        WebView web = activity.webView;
        BrowserWebViewClient client = activity.browserController.webViewClient;
        // Records the page as started. The second test makes the same request with no page started
        // first and expects it let through.
        client.onPageStarted(web, "http://127.0.0.1/page", null);

        // True means the client takes over the navigation, so the WebView does not load it and the
        // bar appears.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.test/popup"));
        assertEquals(View.VISIBLE, activity.popupBottomLayout.getVisibility());

        activity.addToPopupListView.performClick();
        // Both lists store the host only, taken from the held page's address.
        assertEquals("127.0.0.1", activity.app.browserData.popupList.get(0).url);
        assertEquals("127.0.0.1", activity.app.browserData.adblockWhiteList.get(0).url);
        // The page is started again before asking, so the check runs against the updated lists.
        client.onPageStarted(web, "http://127.0.0.1/page", null);
        assertFalse(client.shouldOverrideUrlLoading(web, "http://other.test/popup"));

        // Go-once loads the held address in the web view.
        activity.goForOncePopupView.performClick();
        assertEquals("http://other.test/popup", activity.webView.getUrl());
    }

    @Test
    public void navigationBeforeTheFirstPageIsNotHeld() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.tabManager.addTab("http://127.0.0.1/page", activity.browserController);
        BrowserWebViewClient client = activity.browserController.webViewClient;

        // This fresh WebView never had a page started on it.
        assertFalse(client.shouldOverrideUrlLoading(new WebView(activity), "http://other.test/popup"));
    }

    @Test
    public void allowListScreenRemovesTheLongPressedEntry() {
        // Cleared first so the screen shows exactly these two entries, whatever storage held
        // before.
        App.getInstance().browserData.popupList.clear();
        App.getInstance().browserData.popupList.add(new BookmarkEntry("one", "one.test", null));
        App.getInstance().browserData.popupList.add(new BookmarkEntry("two", "two.test", null));
        PopupActivity screen = Robolectric.buildActivity(PopupActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.popup_recyler);
        // Measured and laid out so the list creates child rows to long-press.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        // The long-press menu's remove button, then the confirming button, act on the first row,
        // "one.test".
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_bnt).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.app.browserData.popupList.size());
        assertEquals("two.test", screen.app.browserData.popupList.get(0).host);
        // The adapter's count drops as well, so the screen shows the change without being
        // reopened.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
