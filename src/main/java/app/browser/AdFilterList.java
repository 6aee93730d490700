package app.browser;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The ad filters, kept serialized in filesDir/ad_filters.dat. patterns are URL fragments that mark
 * an ad request on any page; hosts are ad servers, blocked (with their subdomains) unless the page
 * is on the ad-block allow-list.
 */
public class AdFilterList implements Serializable {

    /**
     * Kept at 1 so an existing ad_filters.dat still deserializes. Changing it makes saved lists
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    public final ArrayList<String> patterns = new ArrayList<>();
    public final ArrayList<String> hosts = new ArrayList<>();

    public AdFilterList() {
        // Deserialization does not run this constructor, so a list loaded from the file keeps only
        // its saved entries.
        Collections.addAll(patterns, "/pagead/", "/adsbygoogle", "/adserver/", "/popunder", "/banner_ads/");
        // Hosts are lowercase, with no leading dot, to fit the match in AdFilter.isBlocked.
        Collections.addAll(hosts, "doubleclick.net", "googlesyndication.com", "googleadservices.com",
                "adservice.google.com", "adnxs.com", "advertising.com", "criteo.com", "pubmatic.com",
                "rubiconproject.com", "openx.net", "taboola.com", "outbrain.com", "popads.net",
                "propellerads.com", "adcolony.com", "moatads.com", "zedo.com", "exoclick.com");
    }

    /**
     * Hands the hosts to the activity's ad filter.
     */
    public void attach(WebActivity activity) {
        // Sets the static WebActivity.adFilter, which is shared by every WebActivity. adFilter
        // must be non-null here.
        WebActivity.adFilter.filters = this;
    }
}
