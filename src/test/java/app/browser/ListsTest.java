/*
 * Robolectric tests that drive the browser screen's home-page sites, visit-based favourites,
 * bookmarks, history and search suggestions through real clicks and MaterialDialog buttons. Most
 * checks reread storage with BrowserData.load(), so they prove persistence, not just in-memory
 * changes. setUp grants storage, points the default favicons at a closed port and builds the
 * activity. The helpers bind rows, press dialog buttons and run pending main-looper work after
 * each action, because the screen posts its updates there.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.store.Bookmark;
import app.store.BookmarkEntry;
import app.store.BrowserData;

/** Home page, sites, favourites, bookmarks, history and suggestions, read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Port 9 on loopback is closed, so page and icon loads fail quickly without leaving the
     * machine.
     */
    private static final String PAGE = "http://127.0.0.1:9/page";
    /**
     * A Play Store link makes a site click ask before leaving the app.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=x.y";
    private static final String ICON = "http://127.0.0.1:9/icon.png";

    private App app;
    private WebActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // the user grants storage when asked
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the default entries' favicons are on the internet: point them at a closed local port
        for (BookmarkEntry entry : app.browserData.homePage) {
            entry.iconUrl = ICON;
        }
        // The icons are changed before the activity is built, so the first binding of the home
        // rows already uses the local address.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        idle();
    }

    @Test
    public void homePageListsSitesAndStartPageHasBookmarkAndHistoryPages() {
        HomeView home = activity.tabManager.emptyPage;
        RecyclerView sites = home.rootLayout.findViewById(R.id.homeSites);
        // One row per stored home-page site.
        assertEquals(app.browserData.homePage.size(), sites.getAdapter().getItemCount());
        assertTrue(home.searchInput.getAdapter() instanceof app.search.SearchSuggestionAdapter);

        FragmentPagerItemAdapter pages = openStartPage();
        assertEquals("Bookmark", pages.getPageTitle(0));
        assertEquals("History", pages.getPageTitle(1));
        assertTrue(pages.getPage(0) instanceof BookmarkFragment);
    }

    // add the open page by long-pressing home, edit it, remove another
    @Test
    public void sitesAddEditRemovePersist() {
        // Long-pressing the home button while a page is open puts that page at the front of the
        // sites.
        openTab();
        activity.homeBottomLayout.performLongClick();
        idle();
        assertEquals(PAGE, app.browserData.homePage.get(0).url);
        // Points the new entry's icon at the closed port before its row is bound below, as setUp
        // does for the defaults.
        app.browserData.homePage.get(0).iconUrl = ICON;

        RecyclerView sites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.homeSites);
        // bind builds a detached row holder, so the long-press works without laying out the list.
        bind(sites, 0).itemView.performLongClick();
        clickInDialog(R.id.edit_bnt);
        fillEditor("http://127.0.0.1:9/edited", "Edited");
        press(DialogAction.POSITIVE);

        // Captures the second entry's URL before removing it, so the stored list can be checked
        // for its absence.
        String second = app.browserData.homePage.get(1).url;
        bind(sites, 1).itemView.performLongClick();
        clickInDialog(R.id.remove_bnt);
        press(DialogAction.POSITIVE);

        List<BookmarkEntry> stored = BrowserData.load().homePage;
        assertEquals("http://127.0.0.1:9/edited", stored.get(0).url);
        assertEquals("Edited", stored.get(0).name);
        assertFalse(entryUrls(stored).contains(second));

        // Remove-all from any row's menu clears the whole list.
        bind(sites, 0).itemView.performLongClick();
        clickInDialog(R.id.remove_all_bnt);
        press(DialogAction.POSITIVE);
        assertTrue(BrowserData.load().homePage.isEmpty());
    }

    @Test
    public void playStoreSiteAsksBeforeOpening() {
        // Inserted at the front so that row 0 is the store entry.
        app.browserData.homePage.add(0, new BookmarkEntry("Store", PLAY, ICON));
        RecyclerView sites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.homeSites);
        bind(sites, 0).itemView.performClick();
        // Nothing opens before the user confirms: no activity is started, the prompt is shown and
        // no tab is created.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.str_do_you_want_open_play_store), dialogText());
        assertFalse(activity.hasOpenTabs());

        press(DialogAction.POSITIVE);
        // Confirming starts an ACTION_VIEW intent that carries the store URL unchanged.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(PLAY, started.getDataString());
    }

    @Test
    public void favouriteStoreLinkWithoutSchemeOpensNothingAndKeepsRunning() {
        app.browserData.dynamicList.add(0, new BookmarkEntry("Store", "play.google.com/store/apps/details?id=x.y", ICON));
        // Robolectric now throws when an intent resolves to no activity, so the test fails if the
        // favourite's click starts such an intent.
        shadowOf(app).checkActivities(true);
        RecyclerView favourites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.dynamic_favorite_recylerview);
        bind(favourites, 0).itemView.performClick();
        press(DialogAction.POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // sites and a favourite added while a page is open show once each on the home page
    @Test
    public void homePageShowsSitesAndFavouritesAddedFromAPage() {
        String second = "http://127.0.0.1:9/second";
        app.browserData.dynamicList.add(new BookmarkEntry("Old", "http://127.0.0.1:9/old", ICON));
        // Laid out first so the views have a size before tabs and sites are added.
        layOut();
        openTab();
        activity.homeBottomLayout.performLongClick();
        // Second site: a new tab at "second" followed by another long-press, so "second" ends up
        // at the front of the sites.
        activity.tabManager.addTab(second, activity.browserController);
        activity.homeBottomLayout.performLongClick();
        // Five page starts cross the visit threshold, so the host also becomes a favourite ahead
        // of "Old".
        startPages(5);
        idle();
        app.browserData.homePage.get(0).iconUrl = app.browserData.homePage.get(1).iconUrl = app.browserData.dynamicList.get(0).iconUrl = ICON;

        // Showing the home page again and laying it out makes the lists create child rows, which
        // labels reads.
        activity.tabManager.showEmptyPage();
        layOut();
        RecyclerView sites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.homeSites);
        List<String> names = new ArrayList<>();
        for (BookmarkEntry entry : app.browserData.homePage) {
            names.add(entry.name);
        }
        assertEquals(names, labels(sites));
        RecyclerView favourites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.dynamic_favorite_recylerview);
        // The host favourite comes first, followed by the entry added before the test.
        assertEquals(List.of(app.browserData.dynamicList.get(0).name, "Old"), labels(favourites));
        sites.getChildAt(0).performClick();
        // The first row is the site added last, so clicking it loads "second".
        assertEquals(second, shadowOf(activity.webView).getLastLoadedUrl());
    }

    // the fifth page start passes the visit count and adds the host as a favourite
    @Test
    public void visitCountAboveFiveAddsFavouriteWhichCanBeEditedAndRemoved() {
        openTab();
        // Four starts are not enough, and the favourites stay empty until the fifth.
        startPages(4);
        assertTrue(app.browserData.dynamicList.isEmpty());
        startPages(1);
        idle();
        // The favourite stores only the host, with no scheme or path.
        assertEquals("127.0.0.1", BrowserData.load().dynamicList.get(0).url);
        app.browserData.dynamicList.get(0).iconUrl = ICON;

        RecyclerView favourites = activity.tabManager.emptyPage.rootLayout.findViewById(R.id.dynamic_favorite_recylerview);
        bind(favourites, 0).itemView.performLongClick();
        clickInDialog(R.id.edit_bnt);
        fillEditor("http://127.0.0.1:9/fav", "Fav");
        press(DialogAction.POSITIVE);
        assertEquals("Fav", BrowserData.load().dynamicList.get(0).name);

        bind(favourites, 0).itemView.performLongClick();
        clickInDialog(R.id.remove_bnt);
        press(DialogAction.POSITIVE);
        assertTrue(BrowserData.load().dynamicList.isEmpty());
    }

    // star button adds the page; the list adds, edits, removes and clears
    @Test
    public void bookmarksStarAddEditRemoveClearPersist() {
        openTab();
        // The star saves the open page as the first bookmark.
        activity.favoriteButton.performClick();
        assertEquals(PAGE, BrowserData.load().bookmarks.get(0).url);

        BookmarkFragment fragment = (BookmarkFragment) openStartPage().getPage(0);
        // The floating button opens an empty editor, and the saved bookmark goes to the front.
        fragment.getView().findViewById(R.id.bnt_floating_add_bookmark).performClick();
        fillEditor("http://127.0.0.1:9/new", "New one");
        press(DialogAction.POSITIVE);
        assertEquals("New one", BrowserData.load().bookmarks.get(0).name);

        // Opening the editor with an existing URL and name edits that bookmark instead of adding
        // one.
        fragment.showBookmarkEditor("http://127.0.0.1:9/new", "New one");
        fillEditor("http://127.0.0.1:9/renamed", "Renamed");
        press(DialogAction.POSITIVE);
        assertEquals("http://127.0.0.1:9/renamed", BrowserData.load().bookmarks.get(0).url);

        // getView with no parent builds one row directly from the adapter.
        fragment.adapter.getView(0, null, null).performLongClick();
        clickInDialog(R.id.remove_bnt);
        press(DialogAction.POSITIVE);
        assertFalse(bookmarkUrls(BrowserData.load().bookmarks).contains("http://127.0.0.1:9/renamed"));

        fragment.adapter.getView(0, null, null).performLongClick();
        clickInDialog(R.id.remove_all_bnt);
        press(DialogAction.POSITIVE);
        assertTrue(BrowserData.load().bookmarks.isEmpty());
    }

    @Test
    public void starTappedAgainRemovesTheBookmark() {
        openTab();
        activity.favoriteButton.performClick();
        // A second tap on the same page toggles the bookmark off.
        activity.favoriteButton.performClick();
        assertFalse(bookmarkUrls(BrowserData.load().bookmarks).contains(PAGE));
    }

    @Test
    public void bookmarkEditorRefusesEmptyFields() {
        BookmarkFragment fragment = (BookmarkFragment) openStartPage().getPage(0);
        // Read from memory before the attempt and compared with storage after it, so an unchanged
        // count means nothing was saved.
        int before = app.browserData.bookmarks.size();
        fragment.showBookmarkEditor("", "");
        press(DialogAction.POSITIVE);
        // Empty fields bring up a warning dialog instead of saving.
        assertEquals(activity.getString(R.string.str_enter_valid_info), dialogText());
        assertEquals(before, BrowserData.load().bookmarks.size());
    }

    // titles recorded unless incognito; remove one, clear all
    @Test
    public void historyRecordedUnlessIncognitoRemoveAndClearPersist() {
        openTab();
        String incognito = activity.getString(R.string.str_enable_incognito_key);
        // Asking with a default of true and getting false shows incognito is stored as off, not
        // just missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(incognito, true));
        activity.browserController.chromeClient.onReceivedTitle(activity.webView, "Page");
        // The same title twice gives two entries, so history does not merge repeats.
        activity.browserController.chromeClient.onReceivedTitle(activity.webView, "Page");
        assertEquals(2, BrowserData.load().history.size());
        assertEquals(PAGE, BrowserData.load().history.get(0).url);

        // commit writes at once, so the next title callback already sees incognito on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(incognito, true).commit();
        activity.browserController.chromeClient.onReceivedTitle(activity.webView, "Page");
        assertEquals(2, BrowserData.load().history.size());

        HistoryFragment fragment = (HistoryFragment) openStartPage().getPage(1);
        // The long-press goes to the row's root view, which carries the row's menu.
        fragment.historyAdapter.getView(0, null, null).findViewById(R.id.root_view).performLongClick();
        clickInDialog(R.id.remove_bnt);
        press(DialogAction.POSITIVE);
        assertEquals(1, BrowserData.load().history.size());

        // The clear button asks first, and only the confirming press empties history.
        fragment.getView().findViewById(R.id.btn_clear_quantumly).performClick();
        press(DialogAction.POSITIVE);
        assertTrue(BrowserData.load().history.isEmpty());
    }

    // a search typed in the address bar is kept and suggested for matching text
    @Test
    public void searchesAreKeptAndSuggestedByTypedText() throws Exception {
        openTab();
        // Text that is not an address is treated as a search and stored in search history.
        activity.browserController.loadUrl("cat show 2024");
        activity.browserController.loadUrl("dog show 2024");
        assertEquals(2, BrowserData.load().searchHistory.size());

        ListAdapter suggestions = activity.urlAddressField.getAdapter();
        // "ca" matches only the first query, so one suggestion remains.
        filter((Filterable) suggestions, "ca");
        assertEquals(1, suggestions.getCount());
        assertEquals("cat show 2024", suggestions.getItem(0));
    }

    // ---- helpers

    /** Page starts through the browser's own web-view client, as a page load gives them. */
    private void startPages(int count) {
        for (int i = 0; i < count; i++) {
            // A null favicon, as a page start without an icon gives.
            activity.browserController.webViewClient.onPageStarted(activity.webView, PAGE, null);
        }
    }

    private void openTab() {
        activity.tabManager.addTab(PAGE, activity.browserController);
        idle();
    }

    /**
     * Opens the start page and returns its pager adapter with both fragments created.
     */
    private FragmentPagerItemAdapter openStartPage() {
        activity.tabManager.showStartPage();
        idle();
        ViewPager pager = activity.tabManager.startPage.view.findViewById(R.id.view_pager);
        // The pager has no size until it is measured and laid out, and it creates no fragment
        // pages before that. The assert below fails if the history page was not made.
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 800);
        idle();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        assertNotNull(pages.getPage(1));
        return pages;
    }

    /** Measures and lays out the screen as a frame would. */
    private void layOut() {
        // The 480 by 1600 size is exact, so both home lists get room for their rows.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
    }

    /** The titles the list's laid-out rows show. */
    private static List<String> labels(RecyclerView list) {
        // Only rows that are laid out are children, so the screen must be laid out first or this
        // list comes back short.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.videoSiteTitle)).getText().toString());
        }
        return labels;
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is never attached to the list. It only gives a bound row view whose click
        // listeners can be fired.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void clickInDialog(int id) {
        // Always acts on the most recently shown dialog, such as the row's options menu.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static void fillEditor(String url, String name) {
        // Fills the bookmark editor that is open now, the latest dialog.
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.bookmark_url_edit)).setText(url);
        ((EditText) editor.findViewById(R.id.bookmark_name_edit)).setText(name);
    }

    private static void press(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        // Button handlers post work and may open a follow-up dialog, so the looper is run before
        // the next step.
        idle();
    }

    /**
     * Reads the message of the latest dialog, for prompts and warnings.
     */
    private static String dialogText() {
        TextView content = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView();
        return content.getText().toString();
    }

    /** Filtering runs on the framework's filter thread and reports on the main looper. */
    private static void filter(Filterable adapter, String typed) throws InterruptedException {
        final boolean[] done = {false};
        adapter.getFilter().filter(typed, count -> done[0] = true);
        // Polls for up to 200 × 10 ms, or 2 seconds, and runs the main looper each time so the
        // posted result can arrive. The assert fails if it never does.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done[0]);
    }

    /**
     * URLs of the stored site entries, in order.
     */
    private static List<String> entryUrls(List<BookmarkEntry> entries) {
        List<String> urls = new ArrayList<>();
        for (BookmarkEntry entry : entries) {
            urls.add(entry.url);
        }
        return urls;
    }

    private static List<String> bookmarkUrls(List<Bookmark> entries) {
        List<String> urls = new ArrayList<>();
        for (Bookmark entry : entries) {
            urls.add(entry.url);
        }
        return urls;
    }

    private static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
