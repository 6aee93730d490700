/*
 * Handles the save button of the home-site dialog, either updating an existing entry or adding a
 * new one, depending on whether the dialog was opened with an original address or name.
 */
package app.browser;

import android.widget.EditText;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import app.store.BrowserData;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.Objects;

public class HomeSiteEditCallback extends CustomDialog.ButtonCallback {

    public final HomeSiteAdapter owner;
    public final String originalUrl;
    public final String originalName;

    public HomeSiteEditCallback(HomeSiteAdapter owner, String originalUrl, String originalName) {
        this.owner = owner;
        this.originalUrl = originalUrl;
        this.originalName = originalName;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        String address = ((EditText) dialog.findViewById(R.id.bookmark_url_edit)).getText().toString();
        String title = ((EditText) dialog.findViewById(R.id.bookmark_name_edit)).getText().toString();
        // An existing bookmark is being edited: update the matching entry
        if (!originalUrl.equals("") || !originalName.equals("")) {
            final String oldUrl = originalUrl;
            final String oldName = originalName;
            final HomeSiteAdapter controller = owner;

            BrowserData browserData = controller.activity.app.browserData;
            for (BookmarkEntry bookmarkEntry : browserData.homePage) {
                // The entry is found by both its old address and its old name; if none matches,
                // the method returns with the dialog still open and nothing saved.
                if (bookmarkEntry.url.equals(oldUrl) && bookmarkEntry.name.equals(oldName)) {
                    bookmarkEntry.name = title;
                    bookmarkEntry.url = address;
                    // The host is set to the full typed address, the same value as the URL.
                    bookmarkEntry.host = address;
                    browserData.save();
                    controller.notifyDataSetChanged();
                    dialog.dismiss();
                    return;
                }
            }
            return;
        }

        final HomeSiteAdapter controller = owner;

        Objects.requireNonNull(controller);
        // New entries need at least two characters in both fields, so a one-letter title is
        // rejected with a message and the dialog stays open; edits above skip this check.
        if (address.length() <= 1 || title.length() <= 1) {
            WebActivity webActivity = controller.activity;
            webActivity.showMessageOnUi(webActivity.getString(R.string.str_enter_valid_info));
            return;
        }

        BookmarkEntry bookmarkEntry = new BookmarkEntry();
        bookmarkEntry.url = address;
        bookmarkEntry.name = title;
        bookmarkEntry.host = address;
        BrowserData browserData2 = controller.activity.app.browserData;
        // New shortcuts are inserted at index 0 so they appear first.
        browserData2.homePage.add(0, bookmarkEntry);
        browserData2.save();
        controller.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }
}
