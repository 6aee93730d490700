/*
 * Downloads one chunk of a file over HTTP into targetFile, resuming after the bytes already saved.
 * download() starts WifiCheckTask beside it, requests the range from buildRangeHeader, writes the
 * stream at the matching file offset and calls task.onChunkFinished when done. Other tasks stop
 * the copy loop through stopped and stoppedAutomatically; on failure the DownloadTask, locked
 * meanwhile, retries, cancels or deletes the partial file.
 */
package app.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalnevio.downhub.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import settings.AppSettings;
import tasks.TaskRunner;

public abstract class FileDownloader {

    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = 4;

    public final AppSettings prefs;

    /**
     * Compared against downloadedBytes rather than an absolute offset, so it acts as the byte
     * count a non-split chunk should hold past resumeOffset.
     */
    public long rangeEnd;

    public long resumeOffset;

    public long downloadedBytes;

    public boolean stopped = false;
    public boolean stoppedAutomatically = false;
    public File targetFile;
    public String url;
    public int status;
    public int bufferSize = 1024;

    public DownloadTask task;
    public Exception lastError;
    public int partIndex;


    /**
     * Verilen yöntem sınıfı kullanarak bir indirme durumu oluşturur
     *
     * @param task Yöntem sınıfı
     */
    public FileDownloader(DownloadTask task) {
        this.task = task;

        this.prefs = new AppSettings(task.app);
    }


    public final void download() {
        try {
            TaskRunner.execute(new WifiCheckTask(this));

            final URL u = new URL(url);

            HttpURLConnection httpURLConnection = (HttpURLConnection) u.openConnection();
            httpURLConnection.setRequestProperty("Range", buildRangeHeader());


            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setConnectTimeout(30000);

            httpURLConnection.connect();

            status = 2;

            // A read or write that throws still closes the stream, the file and the connection.
            try (InputStream inStream = httpURLConnection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(targetFile, "rw")) {
                // The seek matches the Range header: split downloads start at downloadedBytes,
                // others at resumeOffset plus downloadedBytes, so the file position lines up with
                // the first byte received.
                if (isSplitDownload())
                    out.seek(downloadedBytes);
                else
                    out.seek(resumeOffset + downloadedBytes);

                int read;
                loadBufferSize();

                byte[] buffer = new byte[1024 * bufferSize];

                long old = downloadedBytes;

                while (!stopped && (read = inStream.read(buffer)) != -1) {
                    downloadedBytes += read;
                    // Example: with old at 900 and rangeEnd at 1000, a 1024-byte read lifts
                    // downloadedBytes to 1924, so only the 100 bytes up to rangeEnd are written
                    // before the loop ends.
                    if (!isSplitDownload() && downloadedBytes > rangeEnd) {
                        out.write(buffer, 0, (int) (rangeEnd - old));
                        break;
                    }

                    out.write(buffer, 0, read);

                    old = downloadedBytes;

                    if (stoppedAutomatically) {
                        break;
                    }
                }
            } finally {
                httpURLConnection.disconnect();
            }

            // A loop that ended without the stopped flag counts as finished; a stop instead
            // becomes an exception so that the failure handling below runs.
            if (!stopped) {
                status = STATUS_COMPLETED;
                task.onChunkFinished(this);
            } else {
                if (stoppedAutomatically) {
                    throw new Exception("İndirme otomatikmen kapatıldı.");
                }

                throw new Exception("İndirme kullanıcı tarafından durduruldu.");
            }
        } catch (Exception e) {
            e.printStackTrace();

            lastError = e;
            status = STATUS_ERROR;

            // Locked on the task so that chunks sharing one task run this handling one at a time.
            synchronized (task) {

                // HttpURLConnection throws FileNotFoundException when the server answers 404,
                // which is handled as an expired link; setting task.paused afterwards keeps later
                // failing chunks from opening the same dialog again.
                if (!task.paused && lastError instanceof FileNotFoundException) {
                    try {

                        task.cancel();

                        DownloadListAdapter adapter = task.adapter;
                        DownloadModel downloadModel = task.model;
                        Objects.requireNonNull(adapter);

                        if (downloadModel != null) {
                            if (adapter.activity != null) {
                                TaskRunner.runOnUiThread(new LinkExpiredAction(adapter, downloadModel));
                            }
                        }

                        task.paused = true;
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                if (!task.retryChunk(this)) {
                    task.cancel();
                }

                task.model.markRunning();
                // Only a cancelled, unfinished download whose file exists reaches the delete
                // below.
                if (task.model.completed || !task.model.cancelled || !task.file.exists()) {
                    return;
                }

                task.file.delete();
            }
        }
    }

    public final String buildRangeHeader() {
        // Example: resumeOffset 5000 and downloadedBytes 300 give bytes=5300- for a plain chunk,
        // while a split download sends bytes=300-.
        if (isSplitDownload()) {
            return "bytes=" + downloadedBytes + "-";
        }

        return "bytes=" + (resumeOffset + downloadedBytes) + "-";

    }

    public final boolean isSplitDownload() {
        return task.model.multiPartEnabled && task.model.partMode == 1;
    }

    public final void loadBufferSize() {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(task.context);
            String buffer = defaultSharedPreferences.getString(task.context.getString(R.string.key_buffer), "-1");
            // The stored value -1 keeps the current bufferSize; bufferSize counts kilobytes, so
            // 512 gives a 512 KB read buffer, and an unparsable value falls back to 2048.
            if (!buffer.equals("-1")) {
                this.bufferSize = Integer.parseInt(buffer);
            }
            Log.i("İndirme Bufferi ", "Default ayarları " + buffer);
        } catch (Exception e) {
            e.printStackTrace();
            this.bufferSize = 2048;
        }
    }

    public interface Callback {
        void onChunkFinished(FileDownloader chunk);
    }
}
