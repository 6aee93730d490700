/*
 * Reacts to the delete button of the finished-download dialog. It builds the File from the
 * selected model's folder and fileName, closes the options dialog and asks for confirmation;
 * DeleteFileConfirmAction receives the file and the model and deletes only if the user confirms.
 */
package app.downloads.ui;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import dialogs.CustomDialog;
import app.download.DownloadModel;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public DeleteClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View view)
    {
        // The model is read before the dialog closes and is handed to the callback, so the
        // confirmation acts on this model even if completeDialog.downloadModel is reassigned
        // later.
        DownloadModel downloadModel = completeDialog.downloadModel;
        completeDialog.dismissDialog();
        File file = new File(downloadModel.folder, downloadModel.fileName);
        DownloadActivity activity = completeDialog.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.delete_file_original_storage));
        builder.positiveText = activity.getString(R.string.str_delete);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new DeleteFileConfirmAction(completeDialog, file, downloadModel);
        CustomDialog dialog = new CustomDialog(builder);
        dialog.show();
    }
}
