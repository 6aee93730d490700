/*
 * Handles the remove confirmation built by FavoriteRemoveListener: the negative button only closes
 * the dialog, and the positive one removes the favorite at the stored position from dynamicList,
 * saves and refreshes the adapter.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import app.store.BrowserData;

public class FavoriteRemoveCallback extends CustomDialog.ButtonCallback {
    public FavoriteRemoveCallback(FavoritesAdapter host, BookmarkEntry bookmarkEntry, int position) {
        this.host = host;
        this.bookmark = bookmarkEntry;
        this.position = position;
    }

    public final FavoritesAdapter host;
    public final BookmarkEntry bookmark;
    public final int position;

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();

        FavoritesAdapter adapter = this.host;
        BookmarkEntry entry = this.bookmark;
        int position = this.position;
        // The entry is only checked for null; removal goes by position, so the position must still
        // point at that entry.
        if (entry != null) {
            try {
                BrowserData browserData = adapter.activity.app.browserData;
                // An out-of-range position throws; the exception is caught and printed, and the
                // list and storage stay unchanged.
                browserData.dynamicList.remove(position);
                browserData.save();
                adapter.notifyDataSetChanged();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
