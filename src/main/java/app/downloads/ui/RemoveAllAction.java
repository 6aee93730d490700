/*
 * Confirms and carries out the removal of every entry in runningModels through
 * DownloadActions.removeFromList, then shows the count in a toast. It takes DownloadBulkActions
 * only to reach its activity and the app's download manager.
 */
package app.downloads.ui;

import actions.DownloadActions;
import dialogs.CustomDialog;
import app.download.DownloadModel;

import com.zalnevio.downhub.R;

import java.util.ArrayList;

public class RemoveAllAction extends CustomDialog.ButtonCallback
{
    public final DownloadBulkActions bulkActions;

    public RemoveAllAction(DownloadBulkActions bulkActions)
    {
        this.bulkActions = bulkActions;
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

        // The count equals the size of the copied list; 4 running models put "4" in front of the
        // localized text.
        int i = 0;
        // Loops over a copy, since removeFromList takes each entry out of runningModels.
        for(DownloadModel downloadModel : new ArrayList<>(bulkActions.activity.app.downloadSystem.runningModels))
        {
            DownloadActions.removeFromList(bulkActions.activity, downloadModel);
            i++;
        }
        bulkActions.activity.showToast(i + bulkActions.activity.getString(R.string.downloads_are_removed));
    }
}
