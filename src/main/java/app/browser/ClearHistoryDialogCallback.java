/*
 * Answers the clear-history confirmation. Positive empties the history list, saves the browser
 * data and refreshes the fragment's adapter; negative only dismisses.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class ClearHistoryDialogCallback extends CustomDialog.ButtonCallback {
    public final HistoryFragment fragment;

    public ClearHistoryDialogCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(CustomDialog customDialog) {
        customDialog.dismiss();
        BrowserData browserData = this.fragment.app.browserData;
        browserData.history.clear();
        // The save follows the clear, so the stored data matches the emptied list.
        browserData.save();
        this.fragment.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNegative(CustomDialog customDialog) {
        customDialog.dismiss();
    }
}
