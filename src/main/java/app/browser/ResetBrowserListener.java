/*
 * Keeps the web activity and, on each click, calls its tab manager twice, with no check of the
 * current tabs or page.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Shows the empty page and then closes the drawer.
 */
public class ResetBrowserListener implements View.OnClickListener {

    public final WebActivity activity;

    public ResetBrowserListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tabManager.showEmptyPage();
        this.activity.tabManager.closeDrawer();
    }
}
