/*
 * Each time the countdown ends, starts at most one pending plain download and one pending m3u8
 * download if they are under their limits. It then stops the service's foreground state when
 * nothing is running, and re-arms itself while the manager is active. Ticks do nothing.
 */
package app.download;

import android.os.CountDownTimer;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;

public class QueueTimer extends CountDownTimer{
    public final DownloadManager manager;

    public QueueTimer(DownloadManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }
    @Override
    public void onTick(long millisUntilFinished) {

    }
    @Override
    public void onFinish() {
        if (manager.active) {
            // Both limits read key_max_downloads, so the defaults of 5 and 1 differ only while the
            // preference is unset. Example: a limit of 5 with 5 running starts nothing.
            if (manager.runningTasks.size() < manager.preferences.getInt(manager.service.getString(R.string.key_max_downloads), 5)) {
                if (manager.pendingTasks.size() > 0) {
                    // Taking from index 0 starts tasks in the order they were queued.
                    DownloadTask task = manager.pendingTasks.remove(0);
                    try {
                        TaskRunner.execute(new StartDownloadTask(manager, task));
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
            if (manager.runningM3u8Tasks.size() < manager.preferences.getInt(manager.service.getString(R.string.key_max_downloads), 1)) {
                if (manager.pendingM3u8Tasks.size() > 0) {
                    M3u8DownloadTask task = manager.pendingM3u8Tasks.remove(0);
                    try {
                        TaskRunner.execute(new StartM3u8Task(manager, task));
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
            if (manager.runningTasks.size() < 1 && manager.runningM3u8Tasks.size() < 1) {
                manager.service.stopForeground(true);
            }
            // The loop continues only while active is true.
            if (manager.queueTimer != null) {
                manager.queueTimer.start();
            }
        }
    }
}
