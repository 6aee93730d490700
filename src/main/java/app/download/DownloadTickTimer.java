package app.download;

import android.os.CountDownTimer;

import tasks.TaskRunner;

/**
 * Every 500 ms queues DownloadTickTask for the task; restarts while the task is running.
 */
public class DownloadTickTimer extends CountDownTimer {
    public final DownloadTask task;

    public DownloadTickTimer(DownloadTask task, long duration, long interval) {
        super(duration, interval);
        this.task = task;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        TaskRunner.execute(new DownloadTickTask(task));
    }

    @Override
    public void onFinish() {
        // Re-arms only while state is 1 (running).
        if (task.state == 1)
            start();
    }
}
