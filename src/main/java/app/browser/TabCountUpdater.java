/*
 * Refreshes the tab counter text with the number of open tabs and tells the tab list adapter to
 * redraw, when notified of a tab change.
 */
package app.browser;

import android.widget.TextView;

import app.text.StringConcat;

public class TabCountUpdater implements TabChangeListener {

    public final TabManager tabManager;

    public TabCountUpdater(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void updateTabCount() {

        TextView counter = tabManager.activity.tabCountView;
        int totalTabs = tabManager.openTabs.size();
        // Concatenating with "" turns the count into text, for example 3 becomes "3". Passing the
        // int to setText directly would be read as a resource id.
        String label = StringConcat.start("").append(totalTabs).toString();

        counter.setText(label);
        tabManager.tabAdapter.notifyDataSetChanged();
    }
}
