package com.zalnevio.downhub.ui.web_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.setting.SettingActivity;
import com.zalnevio.downhub.ui.web_browser.qr.CustomScannerActivity;
import com.zalnevio.downhub.ui.web_browser.reader.ReadingActivity;

import app.browser.LinkMenuListener;
import prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The browser screen through WebActivity as App starts it.
 * Robolectric's WebView fetches nothing: the tests check which URL each action hands to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    static final String PAGE = "http://127.0.0.1:8080/page.html";

    ActivityController<WebActivity> controller;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity.
     */
    WebActivity activity = start();

    // storage permission granted, so that resuming does not ask for it again
    WebActivity start() {
        // Granted before setup, since the permission is checked while the activity starts and
        // resumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        return controller.get();
    }

    String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    void openTab(String url) {
        activity.tabManager.addTab(url, activity.browserController);
    }

    void typeInAddressBar(String text) {
        activity.urlAddressField.setText(text);
        // IME_ACTION_GO stands in for the keyboard's Go key, which submits the address.
        activity.urlAddressField.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    void clickMore(int itemId) {
        activity.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(itemId, 0);
    }

    void clickOverflow(int id) {
        activity.openWebPopUpMenu(activity.findViewById(R.id.bnt_popup_menu));
        activity.popupMenu.menuView.findViewById(id).performClick();
    }

    // the launcher starts from App and shows the home page, with no tab yet
    @Test
    public void launcherShowsHomePage() {
        assertSame(App.getInstance(), activity.app);
        // With no tab open, the container holds only the empty page.
        assertEquals(1, activity.tabManager.tabContainer.getChildCount());
        assertSame(activity.tabManager.emptyPage.rootLayout, activity.tabManager.tabContainer.getChildAt(0));
        assertEquals(View.GONE, activity.toolBar.getVisibility());
        assertEquals("0", activity.tabCountView.getText().toString());
    }

    // an address typed in the address bar loads in the current tab
    @Test
    public void typedAddressLoadsInCurrentTab() {
        openTab(PAGE);
        WebView tab = activity.webView;
        assertEquals(PAGE, loaded(tab));
        typeInAddressBar("127.0.0.1:8080/other.html");
        assertSame(tab, activity.webView);
        assertEquals("http://127.0.0.1:8080/other.html", loaded(tab));
    }

    // words are searched with the engine chosen in the preferences, and kept as a search
    @Test
    public void typedWordsSearchWithChosenEngine() {
        openTab(PAGE);
        typeInAddressBar("hello world");
        // The space is encoded as "+".
        assertEquals("https://www.google.com/search?q=hello+world", loaded(activity.webView));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.str_engine_key), activity.getString(R.string.sc_duckduck)).commit();
        typeInAddressBar("kedi");
        assertEquals("https://duckduckgo.com/?q=kedi", loaded(activity.webView));
        assertTrue(activity.app.browserData.searchHistory.contains("hello world"));
    }

    // an engine setting that names no known engine searches with the default one
    @Test
    public void unknownEngineSearchesWithDefault() {
        openTab(PAGE);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.str_engine_key), "none").commit();
        typeInAddressBar("hello world");
        assertEquals("https://www.google.com/search?q=hello+world", loaded(activity.webView));
    }

    // tabs load no plain-http content into secure pages
    @Test
    public void tabsBlockMixedContent() {
        openTab(PAGE);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }

    // a link to a scheme that no installed app handles leaves the browser running
    @Test
    public void linkWithNoAppIsLeft() {
        openTab(PAGE);
        // With checkActivities on, starting an activity nothing resolves throws instead of being
        // recorded; the call must return false without throwing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(activity.browserController.webViewClient.shouldOverrideUrlLoading(activity.webView, "whatsapp://send?text=hi"));
    }

    // a page's file chooser closed without a pick is answered, so the page can open it again
    @Test
    public void cancelledFileChooserAnswersThePage() {
        openTab(PAGE);
        // A non-null marker, so a null afterwards proves the callback was answered with null.
        Object[] answer = {"none yet"};
        activity.browserController.chromeClient.filePathCallback = value -> answer[0] = value;
        // A cancelled result carries no data intent.
        activity.onActivityResult(2888, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
        // The callback is dropped after answering, so the page can open the chooser again.
        assertNull(activity.browserController.chromeClient.filePathCallback);
    }

    // a stored request to clear the cache and history is done at the next start
    @Test
    public void clearRequestIsDoneAtStart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putBoolean("CLEAR_BROWSER_HISTORY_REQUEST", true).commit();
        // A second activity start must consume the flag.
        start();
        assertFalse(prefs.getBoolean("CLEAR_BROWSER_HISTORY_REQUEST", true));
    }

    // text with a space that ends in a known domain is opened as www.<text> without spaces
    @Test
    public void domainSuffixOpensSite() {
        openTab(PAGE);
        typeInAddressBar("my site.com");
        assertEquals("http://www.mysite.com", loaded(activity.webView));
    }

    // progress drives the bar and the reload/stop button; the full-screen poster keeps its id
    @Test
    public void chromeClientShowsProgressAndPoster() {
        openTab(PAGE);
        app.browser.BrowserChromeClient chrome = activity.browserController.chromeClient;
        // At 40 the bar is shown and set; at 100 it is hidden.
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // Once loading is done the toggle reloads rather than stops.
        activity.loadingToggleButton.performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // Pins the generated resource id of the poster; renumbering resources fails this line.
        assertEquals(2130837573, R.drawable.video_poster);
        chrome.onShowCustomView(new View(activity), null);
        assertNotNull(chrome.getDefaultVideoPoster());
    }

    // a new tab, a switch and a close change the tab list and the count
    @Test
    public void tabsOpenSwitchClose() {
        openTab(PAGE);
        openTab("http://127.0.0.1:8080/second.html");
        assertEquals(2, activity.tabManager.openTabs.size());
        assertEquals("2", activity.tabCountView.getText().toString());
        // New tabs go in front of the list, so index 1 holds the first-opened PAGE tab.
        WebView first = activity.tabManager.openTabs.get(1);
        activity.tabManager.switchToTab(first, false);
        assertSame(first, activity.webView);
        assertEquals(PAGE, activity.urlAddressField.getText().toString());
        // Closing the other tab keeps the current tab as it was.
        activity.tabManager.closeTab(0, activity.tabManager.openTabs.get(0));
        assertEquals(1, activity.tabManager.openTabs.size());
        assertEquals("1", activity.tabCountView.getText().toString());
        assertSame(first, activity.webView);
    }

    // a tab that never loaded a page is reloaded when switched to
    @Test
    public void switchToTabThatNeverLoaded() {
        // A tab opened with a null URL never loads a page.
        openTab(null);
        openTab(PAGE);
        WebView blank = activity.tabManager.openTabs.get(1);
        activity.tabManager.switchToTab(blank, false);
        assertSame(blank, activity.webView);
        assertEquals(1, shadowOf(blank).getReloadInvocations());
    }

    // each tab row keeps its own pin state, so pinning two tabs pins both
    @Test
    public void pinningTwoTabsPinsBoth() {
        openTab(PAGE);
        openTab("http://127.0.0.1:8080/second.html");
        RecyclerView list = activity.findViewById(R.id.tab_list);
        list.measure(0, 0);
        // The list is laid out so its rows exist as children to click.
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).findViewById(R.id.pin_the_tab).performClick();
            assertEquals(activity.getString(R.string.pinned), ShadowToast.getTextOfLatestToast());
            // A pinned tab hides its close button.
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.close_tab_bnt).getVisibility());
        }
    }

    // the open tabs are saved on pause and come back when the screen starts again
    @Test
    public void tabsComeBackAfterRestart() {
        openTab(PAGE);
        openTab("http://127.0.0.1:8080/second.html");
        // The tabs are saved while the activity goes down.
        controller.pause().stop().destroy();
        WebActivity again = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(2, again.tabManager.openTabs.size());
        assertEquals("2", again.tabCountView.getText().toString());
        // After the restore, index 0 holds the first-opened page.
        assertEquals(PAGE, loaded(again.tabManager.openTabs.get(0)));
    }

    // "find in page" from the more button opens the find bar; typing searches the page
    @Test
    public void findInPageSearchesWebView() {
        openTab(PAGE);
        final String[] found = new String[1];
        activity.webView = new WebView(activity) {
            @Override
            public void findAllAsync(String find) {
                found[0] = find;
            }
        };
        clickMore(R.id.more_find_in_page);
        assertEquals(View.VISIBLE, activity.findInPageInclude.getVisibility());
        activity.searchBox.setText("needle");
        assertEquals("needle", found[0]);
    }

    // a long-pressed link opens a menu whose "new tab" item opens the link in a new tab
    @Test
    public void linkMenuOpensNewTab() {
        openTab(PAGE);
        LinkMenuListener.showLinkMenu(activity, "http://127.0.0.1:8080/link.html");
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.bnt_open_in_new_tab).performClick();
        assertEquals(2, activity.tabManager.openTabs.size());
        assertEquals("http://127.0.0.1:8080/link.html", loaded(activity.webView));
        assertFalse(menu.isShowing());
    }

    // a file offered by a page opens the download editor under its own name, extension kept
    @Test
    public void pageDownloadKeepsTheFileName() {
        openTab(PAGE);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/get?id=7", "test",
                "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((TextView) editor.findViewById(R.id.name)).getText().toString());
    }

    // the link menu's copy puts the long-pressed link, not the page, on the clipboard
    @Test
    public void linkMenuCopiesTheLink() {
        openTab(PAGE);
        LinkMenuListener.showLinkMenu(activity, "http://127.0.0.1:8080/link.html");
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8080/link.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // the overflow menu's copy-URL puts the page address on the clipboard
    @Test
    public void overflowCopyUrlFillsClipboard() {
        openTab(PAGE);
        clickOverflow(R.id.bnt_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(activity.popupMenu.popupWindow.isShowing());
    }

    // sharing the page offers the apps that take shared text (here the app's own download editor)
    @Test
    public void shareOffersChooser() {
        openTab(PAGE);
        clickOverflow(R.id.bnt_share_page);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        ListView apps = chooser.findViewById(R.id.app_name_list);
        // Exactly one app takes shared text here: the app's own download editor.
        assertEquals(1, apps.getAdapter().getCount());
    }

    // the more button opens the settings hub, the reader and the QR scanner
    @Test
    public void moreButtonOpensOtherScreens() {
        openTab(PAGE);
        clickMore(R.id.more_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickMore(R.id.more_reader_mode);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(PAGE, reader.getStringExtra("ReadingUrl"));
        clickMore(R.id.more_scan_qr);
        // The scanner is started for a result, so it is recorded apart from plain starts.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
    }

    // a scanned http link opens in a new tab, other text does not
    @Test
    public void scannedLinkOpensTab() {
        Intent text = new Intent().putExtra("SCAN_RESULT", "just text");
        // SCAN_RESULT is the extra that the ZXing scanner puts its text in; text without a link
        // opens no tab.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, text);
        assertEquals(0, activity.tabManager.openTabs.size());
        assertEquals("Not Link: just text", ShadowToast.getTextOfLatestToast());
        Intent link = new Intent().putExtra("SCAN_RESULT", PAGE);
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, link);
        assertEquals(PAGE, loaded(activity.webView));
    }

    // a link copied in another app opens in a tab when the browser comes back, only once
    @Test
    public void clipboardLinkOpensOnResume() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", PAGE));
        // Coming back to the foreground reads the clipboard.
        controller.pause().resume();
        assertEquals(1, activity.tabManager.openTabs.size());
        assertEquals(PAGE, loaded(activity.webView));
        // The same clip on a second resume opens no extra tab.
        controller.pause().resume();
        assertEquals(1, activity.tabManager.openTabs.size());
    }

    // a copied video link is offered for download when the browser comes back, not opened
    @Test
    public void clipboardVideoLinkIsDownloaded() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", "http://127.0.0.1:8080/movie.mp4"));
        controller.pause().resume();
        // A video link opens no tab; it offers a download instead.
        assertEquals(0, activity.tabManager.openTabs.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_save_to_sdcard).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1:8080/movie.mp4", ((TextView) editor.findViewById(R.id.url)).getText().toString());
        assertEquals("movie.mp4", ((TextView) editor.findViewById(R.id.name)).getText().toString());
    }

    // the overflow menu's exit asks first; with a download running, confirming only closes
    @Test
    public void exitAsksBeforeFinishing() {
        openTab(PAGE);
        clickOverflow(R.id.bnt_exit);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Any entry, null included, makes a download count as running.
        activity.app.downloadSystem.runningTasks.add(null);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    // back on the home page needs a second press; after many launches it asks instead
    @Test
    public void backOnHomePage() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_double), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        WebActivity second = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Set after the second screen is up and before its back press, so the press sees 7.
        PrefsHelper.putInt("NUMBER_OF_LAUNCH", 7);
        second.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The back press replaces the stored launch count.
        assertEquals(-24, PrefsHelper.getInt("NUMBER_OF_LAUNCH", 1));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish runs from posted work, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    // with a page open and no page history, back asks for a second press and then closes
    @Test
    public void backWithoutPageHistoryCloses() {
        openTab(PAGE);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_double), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // with a page open, back steps back through the page's history
    @Test
    public void backGoesBackInPage() {
        openTab(PAGE);
        // With page history, back goes back in the page instead of counting toward exit.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
