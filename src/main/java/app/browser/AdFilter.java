package app.browser;

import android.net.Uri;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.Locale;

/**
 * Tells whether a request goes to an ad server of the attached filter list.
 */
public class AdFilter {

    public final WebActivity activity;
    public AdFilterList filters;

    public AdFilter(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * True when the URL's host is a listed ad host or one of its subdomains.
     */
    public boolean isBlocked(String url) {
        String host = Uri.parse(url).getHost();
        // A missing list, or a URL with no host (a relative or data: URL, say), blocks nothing.
        if (filters == null || host == null) {
            return false;
        }
        // List entries must be lowercase, because the host is lowercased before matching.
        host = host.toLowerCase(Locale.ROOT);
        for (String adHost : filters.hosts) {
            // The leading dot lets "ad.doubleclick.net" match "doubleclick.net" while
            // "notdoubleclick.net" does not.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }
}
