/*
 * Background lookup started by DownloadTaskDialog.setUrlAndCheck that fills in the editor's size
 * label, downloadModel.fileSize and part count. With autoUrlFilter on, it first opens the URL and,
 * on a 3xx response, writes the Location header into the URL field on the UI thread. It then asks
 * NetworkChecker for the content length; for playlist-like URLs it reads the resource line by line
 * and reports the line count instead. fetchingInfo stays set during the work so
 * ConfirmDownloadCallback waits. Finally the seekbar is moved to a part count chosen from the
 * size.
 */
package app.download;

import android.util.Log;
import android.widget.SeekBar;

import com.zalnevio.downhub.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import tasks.TaskRunner;
import network.NetworkChecker;
import app.util.FileSizeFormatter;

/**
 * The type Fetch file info task.
 */
public class FetchFileInfoTask implements TaskRunner.BackgroundTask {

    /**
     * The Dialog.
     */
    public final DownloadTaskDialog dialog;

    /**
     * Instantiates a new Fetch file info task.
     *
     * @param dialog the dialog
     */
    public FetchFileInfoTask(DownloadTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.fetchingInfo = true;
        if (dialog.autoUrlFilter) {
            // An IOException in the redirect probe is logged and the size lookup below still runs.
            try {
                DownloadTaskDialog.setFileSizeLabel(dialog, dialog.activity.getString(R.string.str_filtering_url));
                HttpURLConnection connection = (HttpURLConnection) new URL(dialog.getUrlText()).openConnection();
                connection.connect();
                connection.setInstanceFollowRedirects(false);
                String location;
                // A 3xx response puts its target into the URL field.
                if ((connection.getResponseCode() / 100) == 3) {
                    location = connection.getHeaderField("Location");
                } else {
                    // "-1" means no redirect; any response outside 3xx leaves the URL field alone.
                    location = "-1";
                }
                if (!location.equals("-1")) {
                    final String redirect = location;
                    TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
                        @Override
                        public void run() {
                            dialog.urlField.setText(redirect.trim());
                        }
                    });
                }
                dialog.fetchingInfo = false;
            } catch (IOException e) {
                e.printStackTrace();
                dialog.fetchingInfo = false;
            }
        }
        // Set back to true for the size request, so the brief false after the probe does not end
        // the wait.
        dialog.fetchingInfo = true;
        DownloadTaskDialog.setFileSizeLabel(dialog, dialog.activity.getString(R.string.str_waiting_for_size));
        try {
            dialog.downloadModel.fileSize = NetworkChecker.getContentLength(new URL(dialog.getUrlText()));
            String readableFileSize = FileSizeFormatter.format(dialog.downloadModel.fileSize);
            // A formatted value of "-1B" counts as an unknown size: the label shows the
            // unknown-size text, fileSize becomes -4 and multipart is enabled.
            if (readableFileSize.equals("-1B")) {
                readableFileSize = dialog.activity.getString(R.string.str_unknown_file_server);
                dialog.downloadModel.fileSize = -4;
                dialog.downloadModel.multiPartEnabled = true;
            }
            // Playlist-like URLs get a fixed fileSize of 100 and multipart off, and the label
            // shows every line read, blanks included; a 42-line file shows "42 Parts".
            if (dialog.getUrlText().contains("m3u8") || dialog.getUrlText().contains("txt")) {
                dialog.downloadModel.fileSize = 100;
                dialog.downloadModel.multiPartEnabled = false;
                try {
                    dialog.playlistUrl = new URL(dialog.getUrlText());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                ArrayList<String> playlistItems = new ArrayList<>();
                try {
                    // A read failure is logged, and the label shows however many lines were read
                    // before it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(dialog.playlistUrl.openStream()));
                    while (true) {
                        String inputLine = reader.readLine();
                        if (inputLine == null) {
                            break;
                        }
                        playlistItems.add(inputLine);
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("Nuruhuuh", "" + playlistItems.size());
                readableFileSize = playlistItems.size() + " Parts";
            }
            DownloadTaskDialog.setFileSizeLabel(dialog, readableFileSize);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            DownloadTaskDialog.setFileSizeLabel(dialog, dialog.activity.getString(R.string.str_cant_connect_to_server));
        }
        dialog.fetchingInfo = false;
        TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
            @Override
            public void run() {
                // A 20,000,000-byte file is under 50,000,000, so it gets 9 parts (progress 8), and
                // a size of -4 or 100 gets 1 part. A 200 MB file asks for 16 parts, which
                // onProgressChanged cuts to 10 for non-premium users.
                SeekBar seekBar = dialog.partsSeekBar;
                long size = dialog.downloadModel.fileSize;
                // Larger files get more download parts.
                dialog.onProgressChanged(seekBar,
                        (size < 1000000L ? 1
                        : size < 5000000L ? 2
                        : size < 10000000L ? 3 : size < 50000000L ? 9 : size < 100000000L ? 12 : size < 500000000L ? 16 : 18) - 1,
                        true);
            }
        });
    }
}
