/*
 * Downloads an HLS playlist through M3u8Downloader and mirrors its progress into the model, a
 * notification and the manager's m3u8 lists. attach must run first, to set up the notification and
 * the tick timer; download then creates the downloader, starts its parse task with the output
 * path, enters state 1 and starts TaskTickTimer. complete finishes the model and moves it to the
 * completed list, while stop and stopOnError cancel the downloader and return the task to idle.
 * Each state change goes through setState, which keeps runningM3u8Tasks and the manager's model
 * lists in step.
 */
package app.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import tasks.TaskRunner;
import media.hls.M3u8Downloader;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class M3u8DownloadTask implements M3u8Downloader.M3u8Callback {
    public final Context context;
    public DownloadListAdapter adapter;
    public NotificationManager notificationManager;
    public CountDownTimer timer;
    public M3u8Listener listener;
    /**
     * Reads the playlist and fetches its segments; set by download().
     */
    public M3u8Downloader downloader;
    public DownloadModel model;
    public NotificationCompat.Builder notification;
    // 1 = running, 3 = completed, 6 = idle
    public int state = 6;

    public M3u8DownloadTask(Context context) {
        this.context = context;
    }

    public void complete() {
        // Stops the downloader's key timer once the last segment is written.
        downloader.cancel();
        // Deletes the saved running state so that a later init does not reload the model as
        // running.
        model.deleteModelFile(".running_model");
        model.markComplete();
        model.failed = false;
        model.tag = "";
        updateNotification(true);
        // Going to 6 first takes the task out of runningM3u8Tasks; the change to 3 then moves the
        // model to the completed list.
        setState(6);
        setState(3);
        TaskRunner.runOnUiThread(new NullCheckAction(adapter));
    }

    /**
     * Clears the failed flag and the tag, drops the task from the running list, then cancels the
     * playlist read and the segments not yet fetched.
     */
    public void stop(){
        model.tag = "";
        model.failed = false;
        model.markRunning();
        setState(6);
        // This runs after state is set to 6, so it leaves failed false unless the task is running
        // again by then.
        TaskRunner.execute(new MarkRunningTask(this));
        // A task still waiting in the queue has no downloader yet.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * The playlist, its key or a segment could not be read: says so and stops the task as
     * stop() does, so the model stays listed as not running instead of being completed.
     */
    public void stopOnError() {
        Toast.makeText(context, context.getString(R.string.str_failed_download), Toast.LENGTH_SHORT).show();
        // Removes the notification posted under partCount, the same id that updateNotification
        // uses.
        notificationManager.cancel(model.partCount);
        stop();
    }

    /**
     * Throws NullPointerException with a message for a null model. The timer fires every 500 ms
     * over 60 s and queues MarkRunningTask on each tick.
     */
    public void attach(DownloadModel downloadModel, DownloadListAdapter adapter) {
        Objects.requireNonNull(downloadModel, "DownloadModel could not be null.");
        this.adapter = adapter;
        model = downloadModel;
        File targetFile = new File(model.folder, model.fileName);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(context, "notifChannel");
        notification.setSmallIcon(R.mipmap.quantum_icon);
        notification.setContentTitle(model.fileName);
        Intent notificationIntent = new Intent(context, DownloadActivity.class);
        notificationIntent.putExtra("from_notification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notification.setContentIntent(pendingIntent);
        notification.setSilent(true);
        timer = new TaskTickTimer(this, 60000L, 500L);
        model.markRunning();
        model.tag = context.getString(R.string.waiting_for_download);
    }

    /**
     * Shows the progress and statusText already stored on the model without computing them here;
     * partCount is the notification id.
     */
    public final void updateNotification(boolean finish) {
        if (finish){
            model.progress = 100;
            notification.setSmallIcon(R.drawable.icon_done_white);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(context.getString(R.string.notif_download_completed));
            notification.setStyle(bigText);
        }else if (model.started){
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(context.getString(R.string.notif_waiting_for_internet));
            notification.setStyle(bigText);
            notification.setSmallIcon(android.R.drawable.stat_sys_warning);
            notification.setProgress(100, (int)model.progress, true);
        }else {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(context.getString(R.string.notif_downloading_percentage) +
                    DownloadUtils.decimalFormat.format(model.progress)+context.getString(R.string.notif_eta)+model.statusText);
            notification.setStyle(bigText);
            notification.setProgress(100, (int)model.progress, false);
            notification.setSmallIcon(android.R.drawable.stat_sys_download);
        }
        notificationManager.notify(model.partCount, notification.build());
    }

    public void download() {
        // Only a first start sizes anything: fileSize -4 gives a single part with totalSize -4,
        // and a known size gets zeroed partSizes.
        if (model.startOffset < 1) {
            if (model.fileSize==-4)
                model.multiPartEnabled = true;
            if (model.multiPartEnabled) {
                model.totalSize = -4;
                model.partMode = 1;
            }else {
                model.partSizes = new long[model.partMode];
            }
        }
        model.tag = "";
        model.failed = true;
        try {
            downloader = new M3u8Downloader(model.url, this);
            String path = model.folder + "/" + model.fileName;
            downloader.parseTask.execute(new String[]{path, null});
        } catch (IOException e) {
            Toast.makeText(context, context.getString(R.string.m3u8_invalid), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        model.markRunning();
        // setState(1) must come before timer.start, because TaskTickTimer restarts only while
        // state is 1.
        setState(1);
        timer.start();
    }

    /**
     * The listener must be a DownloadManager or null, because it is cast without a check.
     */
    public final void setState(int newState) {
        state = newState;
        if (listener != null) {
            // the listener is the download manager; keep its lists in step with this task
            DownloadManager manager = (DownloadManager) listener;
            if (state == 6) {
                manager.runningM3u8Tasks.remove(this);
            } else if (state == 1) {
                manager.runningM3u8Tasks.add(this);
            } else if (state == 3) {
                DownloadModel found = manager.findModel(model);
                if (found != null) {
                    manager.removeFromList(found);
                    manager.completeModels.add(0, found);
                }
            }
        }
    }

    /**
     * Empty marker interface; setState casts the listener to DownloadManager.
     */
    public interface M3u8Listener {
    }
}
