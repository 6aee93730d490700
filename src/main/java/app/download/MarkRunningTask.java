package app.download;

import tasks.TaskRunner;

/**
 * Flags a running m3u8 model as failed; the flag stays only until completion or stop clears it.
 */
public class MarkRunningTask implements TaskRunner.BackgroundTask {
    public final M3u8DownloadTask task;

    public MarkRunningTask(M3u8DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.state == 1)
            task.model.failed = true;
    }
}
