/*
 * Tap handler for one favourite tile. URLs that contain the store-details marker get a
 * confirmation dialog through FavoriteOpenExternalDialog; all other URLs open in a new browser tab
 * through the activity's tab manager.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.store.BookmarkEntry;

public class FavoriteItemClickListener implements View.OnClickListener {

    public final FavoritesAdapter.BookmarkViewHolder holder;
    public final BookmarkEntry bookmark;

    public FavoriteItemClickListener(FavoritesAdapter.BookmarkViewHolder holder, BookmarkEntry bookmark) {
        this.holder = holder;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        FavoritesAdapter adapter = holder.adapter;
        String url = bookmark.url;
        // Play Store links ask before leaving the browser
        if (url.contains("apps/details?id")) {
            WebActivity activity = adapter.activity;
            // Three strings are passed, in this order: the open label, the cancel label and the
            // question text.
            new FavoriteOpenExternalDialog(adapter, activity, url)
                    .show(activity.getString(R.string.str_open_play_store), adapter.activity.getString(R.string.str_cancel),
                            adapter.activity.getString(R.string.str_do_you_want_open_play_store));
        } else {
            WebActivity activity = adapter.activity;
            activity.tabManager.addTab(url, activity.browserController);
        }
    }

}
