package app.download;

import tasks.TaskRunner;
import network.NetworkChecker;

/**
 * Background step run for a download task; what it does depends on task.state, with state 1 and
 * state 6 handled specially.
 */
public class DownloadTickTask implements TaskRunner.BackgroundTask {
   public final DownloadTask task;

   public DownloadTickTask(DownloadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      DownloadTask t = this.task;
      // In state 1 the model is marked failed, the view refreshed and every chunk downloader
      // resubmitted as its own background task.
      if (t.state == 1) {
         t.model.failed = true;
         if (!t.model.started) {
            t.model.downloadedBytes += 1000L;
         }

         t.updateNotification(false);
         task.refreshView();
         DownloadTask t2 = this.task;

         for (FileDownloader downloader : t2.chunks) {
            TaskRunner.runInBackground(new ChunkTask(downloader));
         }

         // Chunks restart only when the model was already started and the network is reachable;
         // started is cleared first so this runs once per start.
         if (t2.model.started && NetworkChecker.isNetworkAvailable(t2.context)) {
            t2.model.started = false;
            t2.model.tag = "";
            t2.restartChunks();
         }
      } else {
         // Any state other than 1 stops the timer; state 6 also clears failed and cancels the
         // notification whose id is partCount.
         t.timer.cancel();
         DownloadTask t2 = this.task;
         if (t2.state == 6) {
            t2.model.failed = false;
            t2.notificationManager.cancel(t2.model.partCount);
         }
      }

   }
}
