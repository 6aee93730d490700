/*
 * Closes the dialog it was given, then reuses the fragment's static helper to show the
 * clear-history confirmation, so this path and the fragment's own clear button share one dialog
 * setup.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;

public class HistoryClearConfirmListener implements View.OnClickListener {
    public final HistoryFragment fragment;
    public final CustomDialog dialog;

    public HistoryClearConfirmListener(HistoryFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        HistoryFragment.showClearHistoryDialog(this.fragment);
    }
}
