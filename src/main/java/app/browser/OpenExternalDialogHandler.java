/*
 * Confirmation dialog for opening a url outside the browser. Positive sends the url to other apps
 * with a view intent; negative only closes the dialog.
 */
package app.browser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.ui.BaseActivity;
import app.dialog.ConfirmDialog;

public class OpenExternalDialogHandler extends ConfirmDialog {

    public final HomeSiteAdapter controller;
    public final String url;

    /**
     * The activity given here goes to ConfirmDialog, while the intent is started from the
     * controller's activity instead.
     */
    public OpenExternalDialogHandler(HomeSiteAdapter controller, BaseActivity baseActivity, String url) {
        super(baseActivity);
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        // Any app that accepts ACTION_VIEW for the parsed url may handle it; if none does,
        // nothing opens.
        try {
            this.controller.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (ActivityNotFoundException ex) {
            // The failure is only logged, and the user sees no message.
            ex.printStackTrace();
        }
    }
}
