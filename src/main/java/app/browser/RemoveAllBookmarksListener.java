package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class RemoveAllBookmarksListener extends CustomDialog.DialogCallback {

    public final BookmarkController owner;

    public RemoveAllBookmarksListener(BookmarkController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = owner.activity.app.downloader;
        browserData.homePage.clear();
        browserData.save();
        owner.adapter.refresh();
    }

    @Override
    public void onCancel(CustomDialog dialog) {
        dialog.dismiss();
    }
}
