package app.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A site entry of the home page, favourites and the pop-up / ad-block allow-lists. host holds the
 * same value as url: the allow-lists compare it with a page's host.
 */
public class BookmarkEntry implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    @SerializedName("host")
    public String host;

    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * Gson needs this constructor; it fills the fields by their serialized names.
     */
    public BookmarkEntry() {
    }

    public BookmarkEntry(String name, String url, String iconUrl) {
        this.name = name;
        this.url = url;
        // host is the url exactly as given, not a parsed host name.
        this.host = url;
        this.iconUrl = iconUrl;
    }
}
