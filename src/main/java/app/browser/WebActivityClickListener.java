/*
 * Click handler that passes its web activity to WebActions.saveShortcut and holds no other state.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class WebActivityClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebActivityClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActions.saveShortcut(activity);
    }
}
