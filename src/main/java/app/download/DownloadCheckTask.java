/*
 * Background step that resumes one chunk: it clears both stop flags, then a split download always
 * calls download(), while a non-split chunk either reports itself finished or downloads the rest
 * of its range. Any exception stops the chunk and marks it as errored.
 */
package app.download;

import tasks.TaskRunner;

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
            if (downloader.isSplitDownload()) {
                if (!downloader.stopped) {
                    downloader.download();
                }
            } else if (downloader.downloadedBytes >= downloader.rangeEnd) {
                // A non-split chunk whose byte count has already reached rangeEnd, for example
                // 1000 of 1000, is finished without opening a connection.
                downloader.status = FileDownloader.STATUS_COMPLETED;
                downloader.task.onChunkFinished(downloader);
            } else if (!downloader.stopped) {
                downloader.download();
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloader.stopped = true;
            downloader.status = FileDownloader.STATUS_ERROR;
        }
    }
}
