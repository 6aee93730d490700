/*
 * Runs when the user confirms clearing all finished downloads. It deletes each completed model's
 * stored record, empties the shared completeModels list in place, and has the activity's list
 * adapter redraw; cancel only closes the dialog.
 */
package app.downloads.ui;

import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import java.util.ArrayList;

import dialogs.CustomDialog;
import app.download.DownloadModel;

public class ClearAllConfirmAction extends CustomDialog.ButtonCallback
{
    public final DownloadCompleteDialog completeDialog;

    public ClearAllConfirmAction(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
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
        DownloadActivity activity = completeDialog.activity;
        ArrayList<DownloadModel> list = activity.app.downloadSystem.completeModels;
        // Records are deleted while the list still holds the models; clearing first would leave
        // nothing to loop over.
        for (DownloadModel model : list) model.deleteModelFile(".complete_model");
        list.clear();
        activity.downloadAdapter.notifyDataSetChanged();
    }
}
