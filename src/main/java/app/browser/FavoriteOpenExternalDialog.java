/*
 * Confirmation dialog that, when confirmed, hands the stored URL to another app through
 * ACTION_VIEW; cancelling only dismisses it.
 */
package app.browser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.ui.BaseActivity;
import app.dialog.ConfirmDialog;

public class FavoriteOpenExternalDialog extends ConfirmDialog {
    public final FavoritesAdapter adapter;
    public final String url;

    public FavoriteOpenExternalDialog(FavoritesAdapter adapter, BaseActivity activity, String url) {
        super(activity);
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(Dialog dialog) {
        // Dismissed first, so the dialog closes even when no app can open the URL.
        dialog.dismiss();
        try {
            adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // A missing handler is only logged; the user gets no message.
            ex.printStackTrace();
        }
    }
}
