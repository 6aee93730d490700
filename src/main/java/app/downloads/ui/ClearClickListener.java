/*
 * Reacts to the clear button of the finished-download dialog by closing that dialog and opening a
 * confirmation. The confirmation's buttons go to ClearAllConfirmAction, which gets the same
 * DownloadCompleteDialog so it can reach the activity and its download list.
 */
package app.downloads.ui;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import dialogs.CustomDialog;

public class ClearClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public ClearClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View view)
    {
        // The options dialog closes before the confirmation opens, so only one dialog is on
        // screen.
        completeDialog.dismissDialog();
        DownloadActivity activity = completeDialog.activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setContent(activity.getString(R.string.delete_all_finished_download));
        builder.positiveText = activity.getString(R.string.str_delete_all_downloads);
        builder.negativeText = activity.getString(R.string.str_cancel);
        builder.callback = new ClearAllConfirmAction(completeDialog);
        CustomDialog dialog = new CustomDialog(builder);
        dialog.show();
    }
}
