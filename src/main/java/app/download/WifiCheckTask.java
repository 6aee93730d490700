/*
 * Background check started by FileDownloader.download. Without a network connection it sets
 * stoppedAutomatically so that the copy loop stops. Then, on the UI thread, it cancels the whole
 * task when the Wi-Fi-only setting is on and Wi-Fi is off.
 */
package app.download;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.zalnevio.downhub.R;

import network.NetworkChecker;
import tasks.TaskRunner;

public class WifiCheckTask implements TaskRunner.BackgroundTask {

    public final FileDownloader downloader;

    public WifiCheckTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The flag is only ever set here; DownloadCheckTask clears it before the next attempt.
        if (!NetworkChecker.isConnected(downloader.task.context)) {
            downloader.stoppedAutomatically = true;
        }

        try {
            TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
                @Override
                public void run() {
                    try {
                        if (downloader.prefs.preferences.getBoolean(
                                downloader.prefs.context.getString(R.string.key_download_via_wifi_only), false)) {
                            // This checks only that the Wi-Fi radio is enabled, not that the
                            // device is connected through it.
                            WifiManager wifi = (WifiManager) downloader.task.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                            if (!wifi.isWifiEnabled()) {

                                Toast.makeText(downloader.task.context, R.string.str_only_wifi_download_error, Toast.LENGTH_LONG).show();
                                downloader.task.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
