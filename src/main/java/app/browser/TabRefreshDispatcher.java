/*
 * Each time the tab drawer finishes opening, calls updateTabCount on every listener in the
 * activity's tabChangeListeners, so the counter and tab list match the current tabs. Other drawer
 * events keep the base class behaviour.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class TabRefreshDispatcher extends NoOpDrawerListener {

    public final WebActivity activity;

    public TabRefreshDispatcher(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        for (TabChangeListener listener : activity.tabChangeListeners) {
            listener.updateTabCount();
        }
    }
}
