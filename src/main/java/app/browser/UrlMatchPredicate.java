/*
 * Raw Predicate that matches a VideoEntry whose url equals the stored URL exactly. Passing any
 * other type throws ClassCastException.
 */
package app.browser;

import java.util.function.Predicate;

public final class UrlMatchPredicate implements Predicate {

    public final String url;

    public UrlMatchPredicate(String url) {
        this.url = url;
    }

    @Override
    public final boolean test(Object obj) {
        return ((VideoEntry) obj).url.equals(this.url);
    }

}
