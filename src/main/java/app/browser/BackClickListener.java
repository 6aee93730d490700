/*
 * Back-button handler for the browser: steps the activity's WebView back one page, but only while
 * the activity reports that it has open tabs.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class BackClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.hasOpenTabs()) {
            activity.webView.goBack();
        }
    }
}
