/*
 * Handles a bookmark's edit action: it closes the dialog it came from and reopens the bookmark in
 * BookmarkFragment's editor with its current url and name, which the editor uses to find and
 * update that bookmark.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import app.store.Bookmark;

public class EditBookmarkClickListener implements View.OnClickListener {
    public final BookmarkFragment fragment;
    public final CustomDialog dialog;
    public final Bookmark bookmark;

    public EditBookmarkClickListener(BookmarkFragment fragment, CustomDialog dialog, Bookmark bookmark) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        BookmarkFragment fragment = this.fragment;
        Bookmark bookmark = this.bookmark;

        String actualUrl = bookmark.url;
        String actualTitle = bookmark.name;

        fragment.showBookmarkEditor(actualUrl, actualTitle);
    }
}
