/*
 * Confirms the removal of one allow-list entry. The position is captured when the dialog is built,
 * so the list must not shift between opening the dialog and confirming it.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;

/**
 * Allow-list remove confirmation: positive removes the entry at its bound position, saves and
 * refreshes the list.
 */
public class AllowListRemoveCallback extends CustomDialog.ButtonCallback {

    public final AllowListAdapter owner;
    public final BookmarkEntry bookmark;
    public final int position;

    public AllowListRemoveCallback(AllowListAdapter owner, BookmarkEntry bookmark, int position) {
        this.owner = owner;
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
        // The entry is removed by index, not by the bound bookmark. A position past the end throws
        // IndexOutOfBoundsException.
        owner.entries.remove(position);
        owner.activity.app.browserData.save();
        owner.notifyDataSetChanged();
    }
}
