/*
 * Confirmation callback for clearing favourites. Cancel only closes the dialog; confirm empties
 * BrowserData.dynamicList, saves and refreshes the given FavoritesAdapter.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class FavoritesClearAllCallback extends CustomDialog.ButtonCallback {

    public final FavoritesAdapter bookmarkAdapter;

    public FavoritesClearAllCallback(FavoritesAdapter bookmarkAdapter) {
        this.bookmarkAdapter = bookmarkAdapter;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = bookmarkAdapter.activity.app.browserData;
        browserData.dynamicList.clear();
        browserData.save();
        // The redraw shows the emptied list only if this adapter is backed by that same
        // dynamicList instance.
        bookmarkAdapter.notifyDataSetChanged();
    }
}
