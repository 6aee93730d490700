/*
 * UI-thread step run when the rename target already exists: it closes the progress dialog and
 * shows the file-exists message through the activity.
 */
package app.downloads.ui;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;
import progress.ProgressDialog;

public class FileExistsCallback implements TaskRunner.UiTask {

    public final DownloadMoreOptionsDialog holder;
    public final ProgressDialog progressDialog;
    public FileExistsCallback(DownloadMoreOptionsDialog instance, ProgressDialog d){
        holder = instance;
        progressDialog = d;
    }

    @Override
    public void run() {
        progressDialog.dialog.dismiss();
        holder.activity.showMessageOnUi(holder.activity.getString(R.string.file_already_exists));
    }
}
