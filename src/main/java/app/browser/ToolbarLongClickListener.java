/*
 * Long-pressing the view calls WebActions.addHistory with the activity, but only while it has open
 * tabs; the press is consumed either way.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class ToolbarLongClickListener implements View.OnLongClickListener {

    public final WebActivity activity;

    public ToolbarLongClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.activity.hasOpenTabs()) {
            WebActions.addHistory(this.activity);
        }
        return true;
    }
}
