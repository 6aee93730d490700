/*
 * Reserves the download target on disk. It acts only when the model is not cancelled, the file
 * does not exist, fileSize is positive and partMode is above 1; it then creates the file at
 * fileSize. I/O errors are only logged.
 */
package app.download;

import java.io.IOException;
import java.io.RandomAccessFile;

import tasks.TaskRunner;

public class PreallocateFileTask implements TaskRunner.BackgroundTask {
   public final DownloadTask task;

   public PreallocateFileTask(DownloadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      if (!this.task.model.cancelled) {
         try {
            if (!this.task.file.exists() && this.task.model.fileSize > 0L && this.task.model.partMode > 1) {
               try (RandomAccessFile file = new RandomAccessFile(this.task.file, "rw")) {
                  file.setLength(this.task.model.fileSize);
               }
               return;
            }
         } catch (IOException e) {
            e.printStackTrace();
            return;
         }
      }

   }
}
