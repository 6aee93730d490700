/*
 * Backs the delete-history confirmation. The fragment, entry and position are fixed when the
 * dialog is built, and only the positive button changes any data.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.Bookmark;
import app.store.BrowserData;

/**
 * On confirm, removes one history entry by its bound position, saves and refreshes the list.
 */
public class HistoryRemoveCallback extends CustomDialog.ButtonCallback {
    public final HistoryFragment fragment;
    public final Bookmark entry;
    public final int position;

    public HistoryRemoveCallback(HistoryFragment fragment, Bookmark entry, int position) {
        this.fragment = fragment;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = fragment.app.browserData;
        // The entry is removed by position from the shared history list, so that index must still
        // point at the entry. The save follows so the removal is stored before the list redraws.
        browserData.history.remove(position);
        browserData.save();
        fragment.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }
}
