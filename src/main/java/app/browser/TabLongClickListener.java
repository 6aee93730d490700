/*
 * Long-pressing flips the view between openTabs entries 0 and 1, using the activity's
 * firstTabShown flag as the state shared between presses.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.Objects;

public class TabLongClickListener implements View.OnLongClickListener {

    public final WebActivity activity;

    public TabLongClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    // Toggles between the first and the second open tab.
    @Override
    public boolean onLongClick(View view) {
        // With fewer than two tabs nothing switches, but the press is still consumed below.
        if (this.activity.tabManager.openTabs.size() >= 2) {
            WebActivity webActivity = this.activity;
            // firstTabShown records which tab was shown last, so each press picks the other one.
            if (!webActivity.firstTabShown) {
                TabManager tabManager = webActivity.tabManager;
                // requireNonNull sits outside the try, so a missing tab manager throws instead of
                // being logged.
                Objects.requireNonNull(tabManager);
                try {
                    tabManager.switchToTab(tabManager.openTabs.get(0), false);
                } catch (Throwable th) {
                    // A failed switch is only logged, and the flag below still flips, so the next
                    // press targets the other tab.
                    th.printStackTrace();
                }
                this.activity.firstTabShown = true;
            } else {
                TabManager tabManager = webActivity.tabManager;
                Objects.requireNonNull(tabManager);
                try {
                    tabManager.switchToTab(tabManager.openTabs.get(1), false);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                this.activity.firstTabShown = false;
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
