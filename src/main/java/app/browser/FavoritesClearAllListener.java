/*
 * Handles clearing all favorites: it dismisses the options dialog and shows a confirmation dialog
 * with remove and cancel buttons. The answer goes to a FavoritesClearAllCallback built on the same
 * adapter, and the new dialog gets its window animation before it is shown.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class FavoritesClearAllListener implements View.OnClickListener {
    public final FavoritesAdapter host;
    public final CustomDialog dialog;

    public FavoritesClearAllListener(FavoritesAdapter host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FavoritesAdapter adapter = this.host;
        WebActivity activity = adapter.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.str_remove_all_bookmark_frm_list));
        builder.positiveText = activity.getString(R.string.str_remove);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new FavoritesClearAllCallback(adapter);

        CustomDialog customDialog = new CustomDialog(builder);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
    }
}
