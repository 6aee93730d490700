/*
 * Handles the clear-all button in a bookmark's option dialog. It closes that dialog, then opens a
 * second remove/cancel confirmation whose buttons go to ClearAllBookmarksCallback, which does the
 * actual clearing.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;

public class BookmarkClearAllClickListener implements View.OnClickListener {

    public final BookmarkFragment fragment;
    public final CustomDialog dialog;

    public BookmarkClearAllClickListener(BookmarkFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The option dialog is dismissed before the confirmation opens. Cancelling the
        // confirmation only closes it, so the option dialog does not come back.
        dialog.dismiss();
        BaseActivity activity = fragment.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(fragment.getString(R.string.str_remove_all_bookmark_frm_list));
        builder.positiveText = fragment.getString(R.string.str_remove);
        builder.negativeText = fragment.getString(R.string.str_cancel);
        builder.callback = new ClearAllBookmarksCallback(fragment);
        CustomDialog confirmDialog = new CustomDialog(builder);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.show();
    }

}
