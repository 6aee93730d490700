package app.util;

/**
 * Domain endings that mark address-bar input as a site name rather than a search, e.g.
 * "my site.com" is opened as "www.mysite.com".
 */
public final class SearchEngineSuffixes {

    /**
     * The array is not final, so any caller may reassign or edit it.
     */
    public static String[] suffixes = {".com", ".net", ".org", ".edu", ".gov", ".info", ".biz", ".io",
            ".co", ".me", ".tv", ".app", ".dev", ".com.tr", ".tr", ".uk", ".de", ".fr", ".ru", ".in"};
}
