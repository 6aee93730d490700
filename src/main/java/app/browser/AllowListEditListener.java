/*
 * When clicked, closes its dialog and opens a bookmark editor dialog over the adapter's activity.
 * The editor is filled with the stored entry's url and name, and its callback receives the adapter
 * together with those values as stored.
 */
package app.browser;

import android.view.View;
import android.widget.EditText;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.store.BookmarkEntry;

public class AllowListEditListener implements View.OnClickListener {
    public final AllowListAdapter owner;
    public final CustomDialog dialog;
    public final BookmarkEntry bookmark;

    public AllowListEditListener(AllowListAdapter adapter, CustomDialog dialog, BookmarkEntry bookmark) {
        this.owner = adapter;
        this.dialog = dialog;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        AllowListAdapter owner = this.owner;
        BookmarkEntry bookmark = this.bookmark;
        String url = bookmark.url;
        String name = bookmark.name;
        BaseActivity activity = owner.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.title = owner.activity.getString(R.string.str_bookmark_editor);
        dialogBuilder.setCustomView(R.layout.dialog_bookmark_editor, false);
        // The positive label depends on the stored name's length. A name of two or more
        // characters, such as "Docs", gives the update label, while an empty or one-character name
        // gives the add label.
        dialogBuilder.positiveText = name.length() > 1 ? owner.activity.getString(R.string.str_update)
                : owner.activity.getString(R.string.str_add);
        dialogBuilder.negativeText = owner.activity.getString(R.string.str_cancel);
        dialogBuilder.cancelable = false;
        // The url and name were read from the entry before any typing, so the callback is given
        // the values as stored.
        dialogBuilder.callback = new AllowListEditCallback(owner, url, name);
        CustomDialog editDialog = new CustomDialog(dialogBuilder);
        // The custom view belongs to the dialog once it is constructed, so the two edit fields
        // below can be filled before show.
        editDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((EditText) editDialog.findViewById(R.id.bookmark_url_edit)).setText(url);
        ((EditText) editDialog.findViewById(R.id.bookmark_name_edit)).setText(name);
        editDialog.show();
    }
}
