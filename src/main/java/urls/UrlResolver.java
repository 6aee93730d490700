package urls;

import java.net.URI;

public final class UrlResolver {

    /**
     * Resolves a reference against a base URL as RFC 3986 says, e.g. "../a.ts" against
     * "http://h/v/1/" gives "http://h/v/a.ts".
     */
    public static String resolve(String base, String relative) {
        return URI.create(base).resolve(relative).toString();
    }
}
