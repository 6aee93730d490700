/*
 * Confirmation callback for clearing the home-page shortcuts: the positive button empties the
 * stored list, saves it and redraws the adapter, and the negative button only dismisses.
 */
package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class HomeSiteClearAllCallback extends CustomDialog.ButtonCallback {

    public final HomeSiteAdapter owner;

    public HomeSiteClearAllCallback(HomeSiteAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = owner.activity.app.browserData;
        browserData.homePage.clear();
        browserData.save();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }
}
