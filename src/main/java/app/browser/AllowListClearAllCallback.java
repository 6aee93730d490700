/*
 * Confirmation callback for clearing the allow list: the positive button empties the adapter's
 * entries, saves the browser data and redraws the list, while the negative button only closes the
 * dialog.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class AllowListClearAllCallback extends CustomDialog.ButtonCallback {

    public final AllowListAdapter owner;

    public AllowListClearAllCallback(AllowListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = owner.activity.app.browserData;
        owner.entries.clear();
        browserData.save();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }
}
