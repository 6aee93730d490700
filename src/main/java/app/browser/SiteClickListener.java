package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.store.BookmarkEntry;

/**
 * Click listener for a site item.
 * Opens the site in a new tab, or shows an "Open Play Store" confirmation
 * if the URL points to an app in Google Play.
 */
public class SiteClickListener implements View.OnClickListener{

    public final HomeSiteAdapter.HomeSiteHolder holder;
    public final BookmarkEntry item;

    public SiteClickListener(HomeSiteAdapter.HomeSiteHolder holder, BookmarkEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter is reached through the holder, which is an inner class of HomeSiteAdapter.
        HomeSiteAdapter adapter = holder.getAdapter();

        String url = item.url;

        // A URL containing the Play Store app-details path asks for confirmation before opening
        // externally. Any other URL opens in a new tab.
        if (url.contains("apps/details?id")) {
            WebActivity activity = adapter.activity;
            OpenExternalDialogHandler listener = new OpenExternalDialogHandler(adapter, activity, url);
            listener.show(
                    activity.getString(R.string.str_open_play_store),
                    adapter.activity.getString(R.string.str_cancel),
                    adapter.activity.getString(R.string.str_do_you_want_open_play_store)
            );
        } else {
            // The new tab is added with the browser controller passed along with the URL.
            adapter.activity.tabManager.addTab(url, adapter.activity.browserController);
        }
    }


}
