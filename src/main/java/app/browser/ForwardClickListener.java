/*
 * Forward button handler: it moves the activity's current webView one step forward in history, but
 * only while hasOpenTabs reports an open tab.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public ForwardClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasOpenTabs()) {
            activity.webView.goForward();
        }
    }
}
