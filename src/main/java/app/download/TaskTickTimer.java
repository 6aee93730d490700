/*
 * Queues MarkRunningTask for one m3u8 task on each tick, and restarts at the end of every
 * countdown while the task's state is 1.
 */
package app.download;

import android.os.CountDownTimer;

import tasks.TaskRunner;

public class TaskTickTimer extends CountDownTimer {
    public final M3u8DownloadTask task;

    public TaskTickTimer(M3u8DownloadTask task, long duration, long interval) {
        super(duration, interval);
        this.task = task;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        TaskRunner.execute(new MarkRunningTask(task));
    }

    @Override
    public void onFinish() {
        if (task.state == 1)
            start();
    }
}
