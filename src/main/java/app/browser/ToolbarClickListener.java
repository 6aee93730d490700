/*
 * Click handler that passes every tap to the activity's browserController.reloadOrStop and keeps
 * no state of its own.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class ToolbarClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public ToolbarClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.browserController.reloadOrStop();
    }
}
