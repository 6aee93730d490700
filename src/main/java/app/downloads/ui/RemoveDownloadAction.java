/*
 * Confirm callback for the options dialog's remove button: a positive press passes the model and
 * the options dialog's activity to DownloadActions.removeFromList, and a negative press only
 * closes the confirmation.
 */
package app.downloads.ui;

import actions.DownloadActions;
import dialogs.CustomDialog;
import app.download.DownloadModel;

public class RemoveDownloadAction extends CustomDialog.ButtonCallback
{
    public final DownloadModel downloadModel;
    public final DownloadOptionsDialog options;

    public RemoveDownloadAction(DownloadOptionsDialog options, DownloadModel downloadModel)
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
        DownloadActions.removeFromList(options.context, downloadModel);
    }
}
