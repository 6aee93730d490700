/*
 * Opens the finished download's file in another app through DownloadCompleteDialog.openFile, using
 * the model the dialog holds at click time; the options dialog stays open.
 */
package app.downloads.ui;

import android.view.View;

public class OpenClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public OpenClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View v)
    {
        DownloadCompleteDialog.openFile(completeDialog.activity, completeDialog.downloadModel);
    }
}
