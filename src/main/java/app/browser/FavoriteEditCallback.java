/*
 * Handles the buttons of the favorites editor dialog that FavoriteEditListener builds. On confirm
 * it reads both fields. If the dialog was opened for an existing entry, it finds that entry in
 * browserData.dynamicList by its original url and name and overwrites it; otherwise it checks the
 * input and inserts a new entry. Both paths save the browser data and refresh the FavoritesAdapter
 * before dismissing the dialog.
 */
package app.browser;

import android.widget.EditText;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import app.store.BrowserData;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.Iterator;

public class FavoriteEditCallback extends CustomDialog.ButtonCallback {
    public FavoriteEditCallback(FavoritesAdapter host, String url, String title) {
        this.host = host;
        this.url = url;
        this.title = title;
    }

    /**
     * url and title hold the entry's values from when the dialog opened; they are the key for
     * finding it on confirm.
     */
    public final FavoritesAdapter host;
    public final String url;
    public final String title;

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        String bUrl = ((EditText) dialog.findViewById(R.id.bookmark_url_edit)).getText().toString();
        String bTitle = ((EditText) dialog.findViewById(R.id.bookmark_name_edit)).getText().toString();

        boolean initiallyEmpty;
        // "Initially empty" means both the original url and title were empty.
        if (!this.url.equals("") || !title.equals("")) {
            initiallyEmpty = false;
        } else {
            initiallyEmpty = true;
        }
        if (!initiallyEmpty) {
            FavoritesAdapter adapter = this.host;
            String oldTitle = title;
            String oldUrl = this.url;

            BrowserData browserData = adapter.activity.app.browserData;
            BookmarkEntry entry;
            // Searches dynamicList for the url and title pair. If no entry matches, it returns
            // without saving and leaves the dialog open.
            Iterator<BookmarkEntry> entryIterator = browserData.dynamicList.iterator();
            do {
                if (!entryIterator.hasNext()) {
                    return;
                }
                entry = entryIterator.next();

            } while (!entry.url.equals(oldUrl) || !entry.name.equals(oldTitle));
            // The match is changed in place with no length check, and host receives the full new
            // url.
            entry.name = bTitle;
            entry.url = bUrl;
            entry.host = bUrl;

            // Saving comes before notifyDataSetChanged so the shown list and the stored list
            // agree.
            browserData.save();
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        } else {
            FavoritesAdapter adapter = this.host;
            boolean urlIsValid;
            boolean titleIsValid;

            // Both fields need two or more characters; if either is shorter, the message is shown
            // and the dialog stays open for correction.
            if (bUrl.length() > 1) {
                urlIsValid = true;
            } else {
                urlIsValid = false;
            }
            if (bTitle.length() > 1) {
                titleIsValid = true;
            } else {
                titleIsValid = false;
            }
            if (urlIsValid && titleIsValid) {
                BookmarkEntry entry = new BookmarkEntry();
                entry.url = bUrl;
                entry.name = bTitle;
                // host gets the whole url, as in the edit path.
                entry.host = bUrl;

                BrowserData browserData = adapter.activity.app.browserData;
                // Additions are inserted into dynamicList at index 0.
                browserData.dynamicList.add(0, entry);
                browserData.save();
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            } else {
                WebActivity activity = adapter.activity;
                activity.showMessageOnUi(activity.getString(R.string.str_enter_valid_info));
            }
        }
    }
}
