/*
 * Wraps a DownloadTask in a FileDownloader and adds nothing of its own.
 */
package app.download;

public class DownloadPartTask extends FileDownloader {
   public DownloadPartTask(DownloadTask task) {
      super(task);
   }
}
