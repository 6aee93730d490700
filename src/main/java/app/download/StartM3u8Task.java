/*
 * Runs an M3u8DownloadTask's download in the background and shows a failure toast on the UI thread
 * if any exception escapes.
 */
package app.download;

import android.widget.Toast;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;

import java.util.Objects;

public class StartM3u8Task implements TaskRunner.BackgroundTask {
    public final DownloadManager manager;
    public final M3u8DownloadTask task;

    public StartM3u8Task(DownloadManager manager, M3u8DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.download();
            // A null service, checked after download has started, also ends in the failure toast.
            Objects.requireNonNull(manager.service);
        }catch (Exception e) {
            e.printStackTrace();
            TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
                @Override
                public void run() {
                    Toast.makeText(manager.app, manager.app.getString(R.string.str_failed_download), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
