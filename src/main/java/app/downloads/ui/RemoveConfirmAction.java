/*
 * On confirm, takes a finished download off the list. It deletes the model's stored
 * .complete_model record, removes the model from the manager's completeModels list and redraws the
 * activity's list; cancel only closes the dialog.
 */
package app.downloads.ui;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.download.DownloadManager;
import app.download.DownloadModel;

public class RemoveConfirmAction extends CustomDialog.ButtonCallback
{
    public final DownloadCompleteDialog completeDialog;
    public final DownloadModel downloadModel;

    public RemoveConfirmAction(DownloadCompleteDialog completeDialog, DownloadModel downloadModel)
    {
        this.completeDialog = completeDialog;
        this.downloadModel = downloadModel;
    }

    @Override
    public void onNegative(CustomDialog dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog)
    {
        BaseActivity activity = completeDialog.activity;
        DownloadModel model = this.downloadModel;
        DownloadManager downloadManager = activity.app.downloadSystem;
        model.deleteModelFile(".complete_model");
        // ArrayList.remove(Object) matches by equals and removes only the first matching entry.
        downloadManager.completeModels.remove(model);
        completeDialog.activity.downloadAdapter.notifyDataSetChanged();
    }
}
