/*
 * Click handler for the "remove all" item of the home-site options dialog. It swaps that dialog
 * for a confirmation whose positive button goes to HomeSiteClearAllCallback, so nothing is removed
 * until the user confirms.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import dialogs.CustomDialog;

/**
 * Closes the home-site options dialog and asks before removing every site.
 */
public class HomeSiteClearAllListener implements View.OnClickListener {
    public final HomeSiteAdapter adapter;
    public final CustomDialog dialog;

    public HomeSiteClearAllListener(HomeSiteAdapter adapter, CustomDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The options dialog is dismissed first so that only the confirmation stays on screen.
        dialog.dismiss();
        WebActivity activity = adapter.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.str_remove_all_bookmark_frm_list));
        builder.positiveText = activity.getString(R.string.str_remove);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new HomeSiteClearAllCallback(adapter);
        CustomDialog confirmDialog = new CustomDialog(builder);
        // The window animation is set after the dialog is built and before show, so the
        // confirmation opens with the app's dialog animation.
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.show();
    }
}
