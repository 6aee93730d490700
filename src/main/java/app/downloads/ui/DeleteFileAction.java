/*
 * Handles the confirm step of deleting a download from the options dialog. A model with verified
 * set goes to DownloadService in an intent carrying request code 4 and the model. Any other model
 * is passed straight to DownloadActions.deleteModel with the options dialog's activity.
 */
package app.downloads.ui;

import android.content.Intent;

import com.zalnevio.downhub.download_system.DownloadService;

import actions.DownloadActions;
import dialogs.CustomDialog;
import app.download.DownloadModel;

public class DeleteFileAction extends CustomDialog.ButtonCallback
{
    public final DownloadModel downloadModel;
    public final DownloadOptionsDialog options;

    public DeleteFileAction(DownloadOptionsDialog options, DownloadModel downloadModel)
    {
        this.options = options;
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
        if (downloadModel.verified)
        {
            Intent deleteIntent = new Intent(options.context, DownloadService.class);
            deleteIntent.putExtra("DOWNLOAD_REQUEST_CODE", 4);
            // The model travels as an intent extra, so it must be a type that Intent can carry,
            // Serializable or Parcelable.
            deleteIntent.putExtra("DOWNLOAD_MODEL", downloadModel);
            options.context.startService(deleteIntent);
        }
        else
        {
            DownloadActions.deleteModel(options.context, downloadModel);
        }
    }
}
