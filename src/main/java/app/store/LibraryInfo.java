package app.store;

/**
 * One entry of the open-source libraries list.
 */
public class LibraryInfo {
    public final String name;
    public final String owner;
    public final String description;
    public final String version;
    public final String licence;
    public final String url;

    /**
     * All fields are final and set only here. LibraryAdapter joins owner, version, licence and url
     * into one details text.
     */
    public LibraryInfo(String name, String owner, String description, String version, String licence, String url) {
        this.name = name;
        this.owner = owner;
        this.description = description;
        this.version = version;
        this.licence = licence;
        this.url = url;
    }
}
