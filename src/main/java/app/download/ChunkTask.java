package app.download;

import tasks.TaskRunner;

/**
 * Run for each chunk on every tick: copies the chunk's byte count into its slot of the model's
 * part sizes, which the list shows as one progress bar per part and a resume starts from.
 */
public class ChunkTask implements TaskRunner.BackgroundTask {
    public final FileDownloader chunk;

    public ChunkTask(FileDownloader chunk) {
        this.chunk = chunk;
    }

    @Override
    public void run() {
        long[] partSizes = chunk.task.model.partSizes;
        // partIndex is set in DownloadTask.download.
        if (partSizes != null && chunk.partIndex < partSizes.length) {
            partSizes[chunk.partIndex] = chunk.downloadedBytes;
        }
    }
}
