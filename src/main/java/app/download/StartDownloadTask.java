/*
 * Runs a DownloadTask's download in the background, and on any exception refreshes its card and
 * shows a failure toast on the UI thread.
 */
package app.download;

import android.widget.Toast;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;

import java.util.Objects;

public class StartDownloadTask implements TaskRunner.BackgroundTask {
    public final DownloadManager manager;
    public final DownloadTask task;

    public StartDownloadTask(DownloadManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.download();
            // This check runs only after download returns, so a null service lands in the same
            // catch and shows the failure toast.
            Objects.requireNonNull(manager.service);
        }catch (Exception e) {
            e.printStackTrace();
            task.refreshView();
            TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
                @Override
                public void run() {
                    Toast.makeText(manager.app, manager.app.getString(R.string.str_failed_download), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
