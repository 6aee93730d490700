package app.browser;

import dialogs.CustomDialog;
import app.store.BrowserData;

public class ClearBookmarksListener extends CustomDialog.DialogCallback {

    public final VideoSiteAdapter owner;

    public ClearBookmarksListener(VideoSiteAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(CustomDialog dialog) {
        dialog.dismiss();
        BrowserData browserData = owner.activity.app.browserData;
        owner.videos.clear();
        browserData.save();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onCancel(CustomDialog dialog) {
        dialog.dismiss();
    }
}
