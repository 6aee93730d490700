/*
 * Closes the tab its row stands for by passing the captured index and WebView to
 * TabManager.closeTab.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;

public class TabCloseClickListener implements View.OnClickListener {

    public final TabIndicatorAdapter.TabViewHolder owner;
    /**
     * Captured when the listener is built; closeTab removes the tab by WebView identity and uses
     * the index only to pick the next tab.
     */
    public final int index;
    public final WebView webView;

    public TabCloseClickListener(TabIndicatorAdapter.TabViewHolder owner, int index, WebView webView) {

        this.owner = owner;
        this.index = index;
        this.webView = webView;
    }
    @Override
    public void onClick(View view) {

        try {
            owner.adapter.tabManager.closeTab(index, webView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
