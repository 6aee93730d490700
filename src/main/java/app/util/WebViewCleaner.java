package app.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Frees a closed tab's WebView: stops it, takes it out of its parent and destroys it.
 */
public final class WebViewCleaner {

    public static void clean(WebView webView) {
        webView.stopLoading();
        // The WebView is detached from its parent before destroy, because destroy expects a
        // WebView that is no longer attached.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
