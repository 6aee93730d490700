/*
 * Confirmation callback for clearing bookmarks. Cancel just closes the dialog; confirm empties
 * BrowserData.bookmarks, saves it and tells the fragment's adapter to redraw.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class ClearAllBookmarksCallback extends CustomDialog.ButtonCallback {

    public final BookmarkFragment fragment;

    public ClearAllBookmarksCallback(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = fragment.app.browserData;
        browserData.bookmarks.clear();
        browserData.save();
        fragment.adapter.notifyDataSetChanged();
    }
}
