package app.browser;

/**
 * One media resource found on a page: its URL, a name and a size (a byte count, or "N parts" for
 * a playlist). Two entries are equal when their URLs are.
 */
public class VideoEntry {

    public final String url;
    public final String name;
    public final String size;

    public VideoEntry(String url, String name, String size) {
        this.url = url;
        this.name = name;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        // Name and size are ignored, so a set keeps one entry per URL. url must be non-null.
        return obj instanceof VideoEntry && url.equals(((VideoEntry) obj).url);
    }

    @Override
    public int hashCode() {
        // The hash uses only url so that it agrees with equals().
        return url.hashCode();
    }
}
