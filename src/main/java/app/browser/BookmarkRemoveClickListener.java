/*
 * Handles the remove button in a bookmark's option dialog. It closes that dialog and opens a
 * remove/cancel confirmation. The confirmation's BookmarkRemoveCallback receives the same bookmark
 * and list position that were captured when this listener was made.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.store.Bookmark;

public class BookmarkRemoveClickListener implements View.OnClickListener {

    public final BookmarkFragment fragment;
    public final CustomDialog dialog;
    /**
     * Index into BrowserData.bookmarks, fixed at construction. This index, not the bookmark
     * object, is what the callback removes, so it must still point at this bookmark when the
     * removal is confirmed.
     */
    public final int position;
    public final Bookmark bookmark;

    public BookmarkRemoveClickListener(BookmarkFragment fragment, CustomDialog dialog, int position, Bookmark bookmark) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BaseActivity activity = fragment.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(fragment.getString(R.string.str_remove_bookmark_frm_list));
        builder.positiveText = fragment.getString(R.string.str_remove);
        builder.negativeText = fragment.getString(R.string.str_cancel);
        builder.callback = new BookmarkRemoveCallback(fragment, bookmark, position);
        CustomDialog confirmDialog = new CustomDialog(builder);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.show();
    }

}
