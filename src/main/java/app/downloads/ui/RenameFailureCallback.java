/*
 * UI-thread step run when a rename throws: it closes the progress dialog and shows a try-later
 * failure message through the activity.
 */
package app.downloads.ui;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;
import progress.ProgressDialog;

public class RenameFailureCallback implements TaskRunner.UiTask {

    public final DownloadMoreOptionsDialog holder;
    public final ProgressDialog progressDialog;

    public RenameFailureCallback(DownloadMoreOptionsDialog instance, ProgressDialog d) {
        holder = instance;
        progressDialog = d;
    }

    @Override
    public void run() {
        progressDialog.dialog.dismiss();
        holder.activity.showMessageOnUi(holder.activity.getString(R.string.failed_try_later));
    }
}
