/*
 * Each click closes the options dialog and shows an editor dialog, not cancelable, that holds the
 * bookmark's url and name. The HomeSiteAdapter owner and the values as stored go to
 * HomeSiteEditCallback.
 */
package app.browser;

import android.view.View;
import android.widget.EditText;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;

/**
 * Same editor flow as AllowListEditListener, but for entries shown by HomeSiteAdapter.
 */
public class HomeSiteEditListener implements View.OnClickListener {
    public final HomeSiteAdapter owner;
    public final CustomDialog dialog;
    public final BookmarkEntry bookmark;

    public HomeSiteEditListener(HomeSiteAdapter controller, CustomDialog dialog, BookmarkEntry bookmark) {
        this.owner = controller;
        this.dialog = dialog;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        HomeSiteAdapter owner = this.owner;
        BookmarkEntry bookmark = this.bookmark;
        String url = bookmark.url;
        String name = bookmark.name;
        // The owner's activity here is a WebActivity, which also serves as the Context for the
        // dialog builder.
        WebActivity activity = owner.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.title = owner.activity.getString(R.string.str_bookmark_editor);
        dialogBuilder.setCustomView(R.layout.dialog_bookmark_editor, false);
        // A stored name of two or more characters, such as "News", shows the update label; an
        // empty or one-character name shows the add label.
        dialogBuilder.positiveText = name.length() > 1 ? owner.activity.getString(R.string.str_update)
                : owner.activity.getString(R.string.str_add);
        dialogBuilder.negativeText = owner.activity.getString(R.string.str_cancel);
        dialogBuilder.cancelable = false;
        // The url and name were read from the entry before the dialog opened, so the callback
        // holds them as they were, independent of what is typed.
        dialogBuilder.callback = new HomeSiteEditCallback(owner, url, name);
        CustomDialog editDialog = new CustomDialog(dialogBuilder);
        // The custom view exists once the dialog is constructed, so the edit fields that follow
        // can be prefilled before show.
        editDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((EditText) editDialog.findViewById(R.id.bookmark_url_edit)).setText(url);
        ((EditText) editDialog.findViewById(R.id.bookmark_name_edit)).setText(name);
        editDialog.show();
    }
}
