package app.download;

import tasks.TaskRunner;

/**
 * Background task that resets the stop flags, then either finishes or resumes a chunk.
 */
public class DownloadCheckTask implements TaskRunner.BackgroundTask {
    public final FileDownloader downloader;

    public DownloadCheckTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        try {
            downloader.stoppedAutomatically = false;
            downloader.stopped = false;
            FileDownloader d = downloader;

            if (d.isSplitDownload()) {
                if (!d.stopped) {
                    d.download();
                }
            } else if (d.downloadedBytes >= d.rangeEnd) {
                d.status = FileDownloader.STATUS_COMPLETED;
                d.callback.onChunkFinished(d);
            } else if (!d.stopped) {
                d.download();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors stop this downloader and mark it failed rather than propagating.
            downloader.stopped = true;
            downloader.status = FileDownloader.STATUS_ERROR;
        }
    }
}
