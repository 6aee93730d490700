/*
 * UI-thread step run after a successful rename: it refreshes the item's row in the download
 * manager's adapter, closes the progress dialog and shows a success message.
 */
package app.downloads.ui;

import com.zalnevio.downhub.R;

import app.download.DownloadManager;
import tasks.TaskRunner;
import progress.ProgressDialog;

public class RenameSuccessCallback implements TaskRunner.UiTask {

    public final DownloadMoreOptionsDialog holder;
    public final DownloadManager downloadManager;
    public final ProgressDialog progressDialog;

    public RenameSuccessCallback(DownloadMoreOptionsDialog instance, DownloadManager manager, ProgressDialog d){
        holder = instance;
        downloadManager = manager;
        progressDialog = d;
    }

    @Override
    public void run() {
        // Receives the item whose fileName the background task has already changed.
        downloadManager.adapter.updateItem(holder.item);
        progressDialog.dialog.dismiss();
        holder.activity.showMessageOnUi(holder.activity.getString(R.string.file_name_changed_succesfully));
    }
}
