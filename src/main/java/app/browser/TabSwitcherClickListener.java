package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Opens the tab drawer and turns the pop-up check back on.
 */
public class TabSwitcherClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public TabSwitcherClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // apply() returns at once and writes the flag to disk in the background.
        this.activity.tabManager.openDrawer();
        // The flag is stored as the text "true", not a boolean, so readers must compare strings.
        this.activity.preferences.edit().putString("popup", "true").apply();
    }

}
