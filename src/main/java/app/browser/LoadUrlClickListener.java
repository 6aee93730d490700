/*
 * Click handler that opens the URL given at construction in a new tab, using the activity's tab
 * manager and browser controller.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class LoadUrlClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final String url;

    public LoadUrlClickListener(WebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.tabManager.addTab(url, activity.browserController);
    }
}
