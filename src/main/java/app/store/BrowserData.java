/*
 * Holds the browser's persisted lists and moves them to and from one file, dwdb.json, in the
 * storage directory. save turns the whole object into JSON with Gson and passes that String to
 * SerialFileStore, which writes it with Java serialization. The file therefore holds a serialized
 * String rather than raw JSON text. load reverses the two steps and falls back to a freshly seeded
 * instance when the file is missing, unreadable or parses to null. Neither method throws; failures
 * are only printed.
 */
package app.store;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import storage.StorageSetup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class BrowserData {
    /**
     * The JSON keys come from these annotations, not from the field names, so a field can be
     * renamed without affecting saved files, but changing a key leaves data stored under the old
     * key unread.
     */
    @SerializedName("Browser")
    public final ArrayList<Bookmark> bookmarks = new ArrayList<>();

    @SerializedName("BrowsingHistory")
    public final ArrayList<Bookmark> history = new ArrayList<>();

    @SerializedName("WebSearchHistory")
    public final ArrayList<String> searchHistory = new ArrayList<>();

    @SerializedName("Tabs")
    public final ArrayList<String> tabs = new ArrayList<>();

    @SerializedName("PopupList")
    public final ArrayList<BookmarkEntry> popupList = new ArrayList<>();

    @SerializedName("HomePage")
    public final ArrayList<BookmarkEntry> homePage = new ArrayList<>();

    @SerializedName("DynamicList")
    public final ArrayList<BookmarkEntry> dynamicList = new ArrayList<>();

    @SerializedName("AdblockWhiteList")
    public final ArrayList<BookmarkEntry> adblockWhiteList = new ArrayList<>();

    /**
     * Seeds default bookmarks, home page and popup entries; load uses this constructor for every
     * fallback, so these defaults come back whenever stored data can't be read.
     */
    public BrowserData() {
        bookmarks.add(new Bookmark("Google", "https://www.google.com/"));
        bookmarks.add(new Bookmark("Yahoo", "https://www.yahoo.com/"));
        bookmarks.add(new Bookmark("Bing", "https://www.bing.com/"));
        bookmarks.add(new Bookmark("Wikipedia", "https://wikipedia.org/"));

        homePage.add(new BookmarkEntry("Facebook", "https://m.facebook.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://m.facebook.com"));
        homePage.add(new BookmarkEntry("Instagram", "https://www.instagram.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.instagram.com"));
        homePage.add(new BookmarkEntry("Twitter", "https://mobile.twitter.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://mobile.twitter.com"));
        homePage.add(new BookmarkEntry("Dailymotion", "https://www.dailymotion.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.dailymotion.com"));
        homePage.add(new BookmarkEntry("Tiktok", "https://www.tiktok.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.tiktok.com"));

        popupList.add(new BookmarkEntry("Google", "www.google.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.google.com"));
        popupList.add(new BookmarkEntry("Yandex", "yandex.com.tr", "https://www.google.com/s2/favicons?sz=64&domain_url=https://yandex.com.tr"));
        popupList.add(new BookmarkEntry("Ecosia", "www.ecosia.org", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.ecosia.org"));
        popupList.add(new BookmarkEntry("Baidu", "www.baidu.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.baidu.com"));
        popupList.add(new BookmarkEntry("Yahoo", "www.yahoo.com/", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.yahoo.com/"));
        popupList.add(new BookmarkEntry("Bing", "www.bing.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://www.bing.com"));
        popupList.add(new BookmarkEntry("DuckDuckGo", "duckduckgo.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://duckduckgo.com"));
        popupList.add(new BookmarkEntry("Swisscows", "swisscows.com", "https://www.google.com/s2/favicons?sz=64&domain_url=https://swisscows.com"));
    }

    public static BrowserData load() {
        BrowserData data;

        try {
            File file = new File(StorageSetup.getDirectoryPath(), "dwdb.json");

            // A missing file is created holding a serialized placeholder String, and the defaults
            // are returned without being saved; they reach the file only when save is called.
            if (!file.exists()) {
                SerialFileStore.writeSerializable("", StorageSetup.getDirectoryPath(), "dwdb.json");
                data = new BrowserData();
            } else {
                // The file holds the JSON text as a serialized String
                data = new GsonBuilder().create().fromJson((String) SerialFileStore.readSerializable(file), BrowserData.class);

                // A null parse result falls back to the defaults, including when readSerializable
                // returned null after deleting an unreadable file.
                if (data == null)
                    data = new BrowserData();
            }

        } catch (Throwable e) {
            // Throwable is caught, so even a ClassCastException from a stored object that is not a
            // String ends in defaults.
            e.printStackTrace();
            data = new BrowserData();
        }
        return data;
    }

    public void save() {
        try {
            String json = new Gson().toJson(this);

            StorageSetup.prepareDirectory();

            // Replaces the whole file with the current JSON; a failed write is printed inside
            // SerialFileStore and is not reported here.
            SerialFileStore.writeSerializable(json, StorageSetup.getDirectoryPath(), "dwdb.json");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
