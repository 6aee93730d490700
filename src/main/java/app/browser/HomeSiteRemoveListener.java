/*
 * Click handler for the remove item of one home site's options dialog. It closes that dialog and
 * opens a confirmation built from the same adapter. The confirmation's buttons go to
 * HomeSiteRemoveCallback, which gets the site and its list position.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;

/**
 * Closes the home-site options dialog and asks before removing that one site.
 */
public class HomeSiteRemoveListener implements View.OnClickListener {
    public final HomeSiteAdapter adapter;
    public final CustomDialog dialog;
    /**
     * position and entry are captured when the options dialog is built and are passed on unchanged
     * to the remove callback.
     */
    public final int position;
    public final BookmarkEntry entry;

    public HomeSiteRemoveListener(HomeSiteAdapter adapter, CustomDialog dialog, int position, BookmarkEntry entry) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        WebActivity activity = adapter.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.str_remove_bookmark_frm_list));
        builder.positiveText = activity.getString(R.string.str_remove);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new HomeSiteRemoveCallback(adapter, entry, position);
        CustomDialog confirmDialog = new CustomDialog(builder);
        // The animation is set on the window's attributes before show so that it applies to the
        // opening.
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.show();
    }
}
