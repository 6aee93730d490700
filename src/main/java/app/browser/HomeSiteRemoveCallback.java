/*
 * Confirmation callback that deletes one home-page shortcut and saves the list, or only closes the
 * dialog on cancel.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import app.store.BrowserData;

import java.util.Objects;

public class HomeSiteRemoveCallback extends CustomDialog.ButtonCallback {

    public final HomeSiteAdapter owner;
    public final BookmarkEntry bookmark;
    public final int index;

    public HomeSiteRemoveCallback(HomeSiteAdapter owner, BookmarkEntry bookmark, int index) {
        this.owner = owner;
        this.bookmark = bookmark;
        this.index = index;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        final BookmarkEntry bookmarkEntry = bookmark;
        final HomeSiteAdapter self = owner;
        Objects.requireNonNull(self);
        if (bookmarkEntry != null) {
            try {
                BrowserData browserData = self.activity.app.browserData;
                // Removal uses the position captured when the dialog was opened, not the entry,
                // which is only checked for null; an out-of-range index throws, the error is
                // printed and nothing is saved.
                browserData.homePage.remove(index);
                browserData.save();
                self.notifyDataSetChanged();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }
}
