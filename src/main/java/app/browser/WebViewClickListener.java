/*
 * Makes the row's WebView the current tab and closes the drawer when the row is tapped; any
 * throwable is logged instead of propagating.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;

public class WebViewClickListener implements View.OnClickListener {

    public final TabIndicatorAdapter.TabViewHolder owner;
    public final WebView webView;

    public WebViewClickListener(TabIndicatorAdapter.TabViewHolder owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        try {
            // True closes the drawer as part of the switch.
            owner.adapter.tabManager.switchToTab(webView, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
