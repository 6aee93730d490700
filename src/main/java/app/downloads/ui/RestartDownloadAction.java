/*
 * Restarts a download by rebuilding it in a fresh DownloadTaskDialog. The name, destination and
 * URL are copied from the old model, the old model is deleted through DownloadActions.deleteModel,
 * and the new dialog is shown so the user can start it again. Cancel only closes the confirmation.
 */
package app.downloads.ui;

import actions.DownloadActions;
import dialogs.CustomDialog;
import app.download.DownloadModel;
import app.download.DownloadTaskDialog;

public class RestartDownloadAction extends CustomDialog.ButtonCallback
{
    public final DownloadModel downloadModel;
    public final DownloadOptionsDialog options;

    public RestartDownloadAction(DownloadOptionsDialog options, DownloadModel downloadModel)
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
        DownloadTaskDialog downloadTaskDialog = new DownloadTaskDialog(options.context);
        // Removes every character that is not a word character, whitespace, '.' or '-', so "a.b
        // (1).mp4" becomes "a.b 1.mp4".
        downloadTaskDialog.setNameText(downloadModel.fileName.replaceAll("[^\\w\\s.-]", ""));
        // Folder and URL are copied into the dialog before deleteModel runs, so it keeps them
        // whatever deleting the model does.
        downloadTaskDialog.setDestination(downloadModel.folder);
        downloadTaskDialog.setUrlAndCheck(downloadModel.url);
        DownloadActions.deleteModel(options.context, downloadModel);
        downloadTaskDialog.showDialog();
    }
}
