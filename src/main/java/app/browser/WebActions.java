/*
 * Static helpers behind the browser's page actions, working on the given WebActivity's WebView and
 * the app's shared BrowserData. The save methods return early when BrowserData is null and compare
 * URLs by exact string equality. When no match is found, they insert a new entry at index 0, save,
 * and may show a message or refresh a registered adapter. toggleBookmark instead removes a match
 * when one is found. The other helpers copy, open or share a URL, or flip the WebView's force-dark
 * mode. Lookup outcomes and the dark-mode state are kept in public static flags.
 */
package app.browser;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.downloads.ui.IntentChooser;
import app.settings.ListAdapters;
import app.store.Bookmark;
import app.store.BookmarkEntry;
import app.store.BrowserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class WebActions {

    /**
     * These flags are static, so they are shared by every caller and last as long as the process.
     * Each lookup method resets its flag before scanning.
     */
    public static boolean bookmarkFound = false;
    public static boolean savedFlag = false;
    /**
     * Tracks the force-dark state set by toggleForceDark rather than reading it from the WebView.
     * It starts false, so the first toggle turns dark mode on.
     */
    public static boolean darkModeOn = false;
    public static boolean favoriteFound = false;
    public static boolean shortcutFound = false;
    public static boolean popupListed = false;
    public static boolean isFullscreen = false;

    /**
     * Saves the current page's host as an entry at the top of the pop-up allow list and of the
     * ad-block allow list, in each unless it is already there.
     */
    public static void saveShortcut(final WebActivity activity) {
        BrowserData browserData = activity.app.browserData;
        if (browserData == null) {
            return;
        }
        // Only the host is kept; scheme, path and query are dropped, so every page on one host
        // matches a single entry.
        String url = Uri.parse(activity.webView.getUrl()).getHost();
        String title = activity.webView.getTitle();
        // Records whether either list gained an entry, so BrowserData is saved, and the message
        // shown, at most once.
        boolean saved = false;
        for (ArrayList<BookmarkEntry> list : Arrays.asList(browserData.popupList, browserData.adblockWhiteList)) {
            // The flag is reset for each list. A host already in the pop-up list but missing from
            // the ad-block allow list is added only to the allow list.
            shortcutFound = false;
            Iterator<BookmarkEntry> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().url.equals(url)) {
                        shortcutFound = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!shortcutFound) {
                // The title comes from the current page. The icon is a favicon-service URL with
                // the host appended.
                list.add(0, new BookmarkEntry(title, url, "https://www.google.com/s2/favicons?sz=64&domain_url=" + url));
                saved = true;
            }
        }
        if (saved) {
            browserData.save();
            activity.showMessageOnUi(activity.getString(R.string.saved));
        }
    }

    /**
     * Adds the current page to the front of the bookmarks unless an entry with the same URL
     * exists; an existing one is removed.
     */
    public static void toggleBookmark(final WebActivity activity) {
        BrowserData browserData = activity.app.browserData;
        if (browserData == null) {
            return;
        }
        // The full URL is compared, so two addresses that differ only in their query are separate
        // bookmarks.
        String url = activity.webView.getUrl();
        String title = activity.webView.getTitle();
        bookmarkFound = false;
        Iterator<Bookmark> it = browserData.bookmarks.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().url.equals(url)) {
                    bookmarkFound = true;
                    // Removing through the iterator lets the list change during the scan. Only the
                    // first matching entry is removed.
                    it.remove();
                    break;
                }
            } else {
                break;
            }
        }
        if (!bookmarkFound) {
            // New bookmarks go to index 0, which keeps the list newest first.
            browserData.bookmarks.add(0, new Bookmark(title, url));
            browserData.save();
            Toast.makeText(activity, activity.getString(R.string.added_to_bookmark), Toast.LENGTH_SHORT).show();
            // The bookmark list adapter is refreshed only when one has been registered in
            // ListAdapters.
            if (activity.app.listAdapters != null && activity.app.listAdapters.bookmarkAdapter != null) {
                activity.app.listAdapters.bookmarkAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // The page was bookmarked: its entry was taken out above.
        browserData.save();
        Toast.makeText(activity, activity.getString(R.string.deleted_from_bookmark), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds url at the front of dynamicList, using the current page's title and a favicon-service
     * icon. If an entry with that URL already exists, nothing changes and no message is shown.
     */
    public static void addFavorite(final WebActivity activity, String url) {
        BrowserData browserData = activity.app.browserData;
        if (browserData == null) {
            return;
        }
        String title = activity.webView.getTitle();
        favoriteFound = false;
        Iterator<BookmarkEntry> it = browserData.dynamicList.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().url.equals(url)) {
                    favoriteFound = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!favoriteFound) {
            browserData.dynamicList.add(0, new BookmarkEntry(title, url, "https://www.google.com/s2/favicons?sz=64&domain_url=" + url));
            browserData.save();
            activity.showMessageOnUi(activity.getString(R.string.saved));
            ListAdapters listAdapters = activity.app.listAdapters;
            // The open home page's favourites list is refreshed only if it exists.
            if (listAdapters != null && listAdapters.favoritesAdapter != null) {
                listAdapters.favoritesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the current page's URL and title at the front of the homePage list unless that exact
     * URL is already there. It reuses favoriteFound, so the flag holds the result of whichever of
     * addFavorite and addHistory ran last.
     */
    public static void addHistory(final WebActivity activity) {
        BrowserData browserData = activity.app.browserData;
        if (browserData == null) {
            return;
        }
        String url = activity.webView.getUrl();
        String title = activity.webView.getTitle();
        favoriteFound = false;
        Iterator<BookmarkEntry> it = browserData.homePage.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().url.equals(url)) {
                    favoriteFound = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!favoriteFound) {
            browserData.homePage.add(0, new BookmarkEntry(title, url, "https://www.google.com/s2/favicons?sz=64&domain_url=" + url));
            browserData.save();
            activity.showMessageOnUi(activity.getString(R.string.saved));
            ListAdapters listAdapters = activity.app.listAdapters;
            // The open home page's site grid is refreshed only if it exists.
            if (listAdapters != null && listAdapters.homeSitesAdapter != null) {
                listAdapters.homeSitesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies the given URL (the page's, or a long-pressed link's) to the clipboard as plain text
     * labeled "URL".
     */
    public static void copyUrl(WebActivity activity, String url) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("URL", url));
        activity.showMessageOnUi(activity.getString(R.string.copied));
    }

    /**
     * Hands the given URL (the page's, or a long-pressed link's) to another app through a view
     * intent.
     */
    public static void openInBrowser(WebActivity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // If no app can view the URL, startActivity throws. The exception is caught here and
        // reported with the failure message.
        try {
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showMessageOnUi(activity.getString(R.string.failed_try_later));
        }
    }

    /**
     * Chooses the branch from darkModeOn: false turns force-dark on and true turns it off. If the
     * WebView does not support the force-dark feature, neither branch runs and the flag is left
     * unchanged.
     */
    public static void toggleForceDark(WebActivity activity) {
        WebSettings settings = activity.webView.getSettings();
        if (!darkModeOn && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
            darkModeOn = true;
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
            darkModeOn = false;
        }
    }

    /**
     * Sends the current page URL as plain text. The send intent is passed to an IntentChooser
     * whose launchWith override is empty, and then showIfAppsFound is called.
     */
    public static void shareUrl(WebActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.webView.getUrl());
        IntentChooser chooser = new IntentChooser(activity) {
            @Override
            public void launchWith(Intent intent, String s) {
            }
        };
        chooser.share(intent);
        chooser.showIfAppsFound();
    }

}
