/*
 * Button callback for the remove-one-bookmark confirmation. Cancel only closes the dialog. Remove
 * deletes the bookmark at the stored list index, saves BrowserData and redraws the fragment's
 * list.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.Bookmark;
import app.store.BrowserData;

public class BookmarkRemoveCallback extends CustomDialog.ButtonCallback {

    public final BookmarkFragment fragment;
    public final Bookmark bookmark;
    public final int position;

    public BookmarkRemoveCallback(BookmarkFragment fragment, Bookmark bookmark, int position) {
        this.fragment = fragment;
        this.bookmark = bookmark;
        this.position = position;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        if (bookmark != null) {
            // Removal is by index, not by object; the bookmark reference only decides whether
            // removal is tried. An exception from remove, save or refresh is printed and
            // swallowed, and any step after the one that threw is skipped.
            try {
                BrowserData browserData = fragment.app.browserData;
                browserData.bookmarks.remove(position);
                browserData.save();
                fragment.adapter.notifyDataSetChanged();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
