/*
 * Runs one tick of a DownloadTask's timer. While state is 1 it marks the model failed, refreshes
 * the notification and view, and re-executes a ChunkTask for every chunk, restarting chunks once
 * started is set and the network is up. Any other state cancels the timer; state 6 also clears
 * failed and removes the notification.
 */
package app.download;

import tasks.TaskRunner;
import network.NetworkChecker;

public class DownloadTickTask implements TaskRunner.BackgroundTask {
   public final DownloadTask task;

   public DownloadTickTask(DownloadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      if (task.state == 1) {
         task.model.failed = true;
         if (!task.model.started) {
            task.model.downloadedBytes += 1000L;
         }

         task.updateNotification(false);
         task.refreshView();
         for (FileDownloader downloader : task.chunks) {
            TaskRunner.execute(new ChunkTask(downloader));
         }

         if (task.model.started && NetworkChecker.isNetworkAvailable(task.context)) {
            task.model.started = false;
            task.model.tag = "";
            task.restartChunks();
         }
      } else {
         task.timer.cancel();
         if (task.state == 6) {
            task.model.failed = false;
            task.notificationManager.cancel(task.model.partCount);
         }
      }

   }
}
