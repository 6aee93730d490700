/*
 * Handles the remove button of the finished-download dialog. It captures the current model, closes
 * the options dialog and shows a confirmation. RemoveConfirmAction then drops the model from the
 * list and deletes its stored record; unlike DeleteFileConfirmAction, it does not call File.delete
 * on the download.
 */
package app.downloads.ui;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import dialogs.CustomDialog;
import app.download.DownloadModel;

public class RemoveClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public RemoveClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View view)
    {
        // The model is captured before dismissDialog, so the callback gets this model even if the
        // field changes later.
        DownloadModel downloadModel = completeDialog.downloadModel;
        completeDialog.dismissDialog();
        DownloadActivity activity = completeDialog.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.delete_download_from_list));
        builder.positiveText = activity.getString(R.string.str_delete);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new RemoveConfirmAction(completeDialog, downloadModel);
        new CustomDialog(builder).show();
    }
}
