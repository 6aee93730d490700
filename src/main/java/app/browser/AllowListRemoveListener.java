/*
 * When clicked, dismisses its dialog and asks for confirmation before removing one bookmark. The
 * confirmation is built from the adapter's activity, and the adapter, the entry and its list
 * position are passed to the callback.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.store.BookmarkEntry;

public class AllowListRemoveListener implements View.OnClickListener {
    public final AllowListAdapter owner;
    public final CustomDialog dialog;
    public final int position;
    public final BookmarkEntry bookmark;

    public AllowListRemoveListener(AllowListAdapter adapter, CustomDialog dialog, int position, BookmarkEntry bookmark) {
        this.owner = adapter;
        this.dialog = dialog;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        AllowListAdapter owner = this.owner;
        // The position was fixed when this listener was built; if the list changes before the user
        // confirms, it still holds the old index.
        int position = this.position;
        BookmarkEntry bookmark = this.bookmark;
        BaseActivity activity = owner.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(owner.activity.getString(R.string.str_remove_bookmark_frm_list));
        dialogBuilder.positiveText = owner.activity.getString(R.string.str_remove);
        dialogBuilder.negativeText = owner.activity.getString(R.string.str_cancel);
        // The callback gets both the entry and its position, so it has the object and the index at
        // hand.
        dialogBuilder.callback = new AllowListRemoveCallback(owner, bookmark, position);
        CustomDialog removeDialog = new CustomDialog(dialogBuilder);
        removeDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        removeDialog.show();
    }
}
