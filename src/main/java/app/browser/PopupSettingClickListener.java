package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Closes the popup prompt and remembers that it was handled.
 */
public class PopupSettingClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public PopupSettingClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tabManager.openDrawer();
        // The flag is stored as the text "true", not a boolean, so readers must compare strings.
        this.activity.preferences.edit().putString("popup", "true").apply();
    }

}
