package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class ClearBookmarksListener extends CustomDialog.DialogCallback {

    public final BookmarkAdapter owner;

    public ClearBookmarksListener(BookmarkAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = owner.activity.app.downloader;
        browserData.popupList.clear();
        browserData.save();
        owner.controller.refresh();
    }

    @Override
    public void onCancel(CustomDialog dialog) {
        dialog.dismiss();
    }
}
