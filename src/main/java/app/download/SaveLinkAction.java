/*
 * Final UI step after a link passes verification: it closes the progress and edit dialogs, hands
 * the trimmed URL to the listener and shows a success message. listener is set here because
 * LinkDialogListener starts verification only when it is non-null.
 */
package app.download;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import tasks.TaskRunner;

public class SaveLinkAction implements TaskRunner.UiTask {

    public final LinkEditDialog linkDialog;

    public SaveLinkAction(LinkEditDialog linkDialog) {
        this.linkDialog = linkDialog;
    }

    @Override
    public void run() {
        linkDialog.verifyingDialog.dismiss();
        linkDialog.dismiss();
        linkDialog.listener.onUrlSaved(linkDialog, linkDialog.getEnteredUrl());
        BaseActivity activity = linkDialog.activity;
        activity.showMessageOnUi(activity.getString(R.string.str_new_url_is_saved_successfully));
    }
}
