package media.hls;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import app.download.DownloadModel;
import app.download.M3u8DownloadTask;
import keyserial.KeysetUtil;
import network.NetworkChecker;
import tasks.TaskRunner;

/**
 * One task per segment line; it writes the segment bytes, decrypted through the cipher of its key
 * line when there is one, to a file.
 */
public class SegmentDownloadTask extends AsyncTask<Void, Integer, Void> {
    public final M3u8Downloader playlist;
    public final URL url;
    public final String outputPath;
    /**
     * start allocates a fresh 512-byte buffer for every segment, so tasks never share one.
     */
    public final byte[] buffer;
    /**
     * index is the segment's line position in the playlist and total is the playlist's line count,
     * so progress counts lines, not segments.
     */
    public final int index;
    public final int total;
    /**
     * The cipher of the key line above this segment, or null when it is not encrypted.
     */
    public final Cipher cipher;

    public SegmentDownloadTask(M3u8Downloader playlist, URL url, String outputPath, byte[] buffer, int index, int total) {
        super();
        this.playlist = playlist;
        this.url = url;
        this.outputPath = outputPath;
        this.buffer = buffer;
        this.index = index;
        this.total = total;
        this.cipher = playlist.crypto.cipher;
    }


    @Override
    public Void doInBackground(Void... voids) {
        // A stopped download skips the segments it had queued.
        if (playlist.parseTask.isCancelled()) {
            return null;
        }
        // Declared here so that a failed read or write still closes them.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Anahtar varsa segmenti Cipher ile çözerek okuyoruz.
            if (cipher != null) {
                is = new CipherInputStream(url.openStream(), cipher);
            } else {
                is = url.openStream();
            }

            // çıktı dizini parametre olarak geldiyse ilk kolu çalışır yoksa URL den bir dosya ismi oluşturup
            // dosyayı mevcut dizine kaydeder.
            // Yani her zaman illa ki - new File(outputPath).mkdir() - dizinini olaması şart değil.
            if (outputPath != null) {
                File dir = new File(outputPath);
                // An existing file is appended to, so all segments of one playlist end up joined
                // in a single file in the order the tasks run.
                fos = new FileOutputStream(outputPath, dir.exists());
            } else {
                String u = url.getPath();
                int fileNamePosition = u.lastIndexOf('/');
                // Without outputPath, the last URL path segment becomes a file name relative to
                // the working directory, and that file is overwritten.
                fos = new FileOutputStream(u.substring(fileNamePosition + 1), false);
            }
            KeysetUtil.logDebug("Segment indiriliyor: " + url);
            int read;
            do {
                // read returns -1 only at end of stream; a 0-byte read writes nothing and the loop
                // goes on.
                read = is.read(buffer);
                if (read < 0)
                    break;

                fos.write(buffer, 0, read);
            } while (true);

            // Integer division, e.g. index 49 of 50 lines gives 98; since index is below total,
            // this never reaches 100.
            int percent = (index * 100) / total;

            if (isLastSegment()) {
                ((M3u8DownloadTask) playlist.listener).complete();
                KeysetUtil.logDebug("Bitti mi?");
            } else {
                publishProgress(percent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing segment would leave a gap in the joined file: unless the download was
            // already stopped, the segments after it are skipped and the task says it failed.
            if (!playlist.parseTask.isCancelled()) {
                playlist.cancel();
                TaskRunner.runOnUiThread(((M3u8DownloadTask) playlist.listener)::stopOnError);
            }
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Segments run one after another, so the download ends when no segment line follows this one.
     */
    public final boolean isLastSegment() {
        for (int i = index + 1; i < total; i++) {
            String line = playlist.lines.get(i).trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        KeysetUtil.logDebug("\rDurdu mu?");
    }


    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        KeysetUtil.logDebug("İlerleme:" + values[0]);
        int percent = values[0];
        M3u8DownloadTask task = (M3u8DownloadTask) playlist.listener;
        DownloadModel download = task.model;
        // Only status 1 publishes progress; every update adds 1000 ms of elapsed time unless the
        // network is marked lost.
        if (task.state == 1) {
            download.failed = true;
            if (!download.started) {
                download.downloadedBytes += 1000L;
            }
            task.updateNotification(false);
            download.progress = percent;
            task.adapter.updateItem(download);
            if (task.model.started && NetworkChecker.isConnected(task.context)) {
                download.started = false;
                download.statusText = "";
            }
        } else {
            // Any other status stops the task's timer; status 6 also clears the notification.
            task.timer.cancel();
            if (task.state == 6) {
                download.failed = false;
                task.notificationManager.cancel(download.partCount);
                // Stops this download's own downloader, so its queued segments are skipped.
                playlist.cancel();
            }
        }
    }
}
