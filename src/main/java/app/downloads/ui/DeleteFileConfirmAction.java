/*
 * Carries out a confirmed delete of a finished download. It removes the file on disk, deletes the
 * model's stored record, drops the model from completeModels and redraws the activity's list. The
 * file and model come from DeleteClickListener, which built the file from the same folder and
 * fileName.
 */
package app.downloads.ui;

import java.io.File;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.download.DownloadManager;
import app.download.DownloadModel;

public class DeleteFileConfirmAction extends CustomDialog.ButtonCallback
{
    public final DownloadCompleteDialog completeDialog;
    public final File file;
    public final DownloadModel downloadModel;

    public DeleteFileConfirmAction(DownloadCompleteDialog completeDialog, File file, DownloadModel downloadModel)
    {
        this.completeDialog = completeDialog;
        this.file = file;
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
        dialog.dismiss();
        // File.delete returns false instead of throwing when the file is missing, so the steps
        // below run either way.
        file.delete();
        completeDialog.activity.downloadAdapter.notifyDataSetChanged();
        BaseActivity activity = completeDialog.activity;
        DownloadModel model = downloadModel;
        DownloadManager downloadManager = activity.app.downloadSystem;
        model.deleteModelFile(".complete_model");
        downloadManager.completeModels.remove(model);
        File modelFile = new File(model.folder, model.fileName);
        if (modelFile.exists()) modelFile.delete();
    }
}
